package com.norrevo.net.netroid.toolbox;

import com.norrevo.net.netroid.AuthFailureError;
import com.norrevo.net.netroid.Delivery;
import com.norrevo.net.netroid.Network;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.NetworkResponse;
import com.norrevo.net.netroid.NoConnectionError;
import com.norrevo.net.netroid.Request;
import com.norrevo.net.netroid.RetryPolicy;
import com.norrevo.net.netroid.ServerError;
import com.norrevo.net.netroid.TimeoutError;
import com.norrevo.net.netroid.stack.HttpStack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * 通过HttpStack执行请求：读出完整的返回，非2xx按错误处理，超时和认证失败按请求的RetryPolicy重试
 */
public class BasicNetwork implements Network {

    private final HttpStack mHttpStack;
    private final String mDefaultCharset;
    private Delivery mDelivery;

    /**
     * @param defaultCharset 返回头没有声明字符集时使用的字符集
     */
    public BasicNetwork(HttpStack httpStack, String defaultCharset) {
        mHttpStack = httpStack;
        mDefaultCharset = defaultCharset;
    }

    @Override
    public void setDelivery(Delivery delivery) {
        mDelivery = delivery;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws NetroidError {
        // Every pass either returns, throws, or loops again after attemptRetryOnException allows a
        // retry.
        while (true) {
            HttpResponse httpResponse = null;
            byte[] data = null;
            Map<String, String> headers = new HashMap<String, String>();
            try {
                httpResponse = mHttpStack.performRequest(request);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                for (Header header : httpResponse.getAllHeaders()) {
                    // If a header name repeats, only its last value is kept.
                    headers.put(header.getName(), header.getValue());
                }
                data = entityToBytes(httpResponse.getEntity());
                String charset = parseCharset(headers);
                NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers, charset);
                // Only 2xx responses return. 401 and 403 are retried, and every other status
                // becomes a ServerError.
                if (statusCode >= 200 && statusCode <= 299) {
                    return networkResponse;
                }
                if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_FORBIDDEN) {
                    attemptRetryOnException(request, new AuthFailureError(networkResponse));
                } else {
                    throw new ServerError(networkResponse);
                }
            } catch (SocketTimeoutException e) {
                // Only timeouts and auth failures are retried.
                attemptRetryOnException(request, new TimeoutError());
            } catch (MalformedURLException e) {
                // A bad URL is thrown unchecked rather than as a NetroidError, so it is never
                // retried.
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                // Without a response the connection never completed. With a response the body read
                // failed, and an empty body is reported with the default charset.
                if (httpResponse == null) {
                    throw new NoConnectionError(e);
                }
                throw new ServerError(new NetworkResponse(httpResponse.getStatusLine().getStatusCode(),
                        data == null ? new byte[0] : data, headers, mDefaultCharset));
            }
        }
    }

    /**
     * 按重试策略准备重试，不能重试时抛出错误
     */
    private void attemptRetryOnException(Request<?> request, NetroidError exception) throws NetroidError {
        // retry() throws once the policy is used up, which ends the loop. Otherwise the caller
        // loops and sends the request again.
        RetryPolicy retryPolicy = request.getRetryPolicy();
        retryPolicy.retry(exception);
        if (mDelivery != null) {
            mDelivery.postRetry(request);
        }
    }

    private String parseCharset(Map<String, String> headers) {
        String contentType = null;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                contentType = header.getValue();
            }
        }
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                // e.g. 'text/html; charset="GBK"' yields GBK. The header name is matched ignoring
                // case, and without a charset parameter the default is used.
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return mDefaultCharset;
    }

    private static byte[] entityToBytes(HttpEntity entity) throws IOException {
        // A missing entity or stream gives an empty array, never null.
        if (entity == null) {
            return new byte[0];
        }
        InputStream in = entity.getContent();
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
