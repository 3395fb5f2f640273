package com.norrevo.net.netroid.stack;

import com.norrevo.net.netroid.AuthFailureError;
import com.norrevo.net.netroid.Request;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.DefaultBHttpClientConnection;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.HttpCoreContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.apache.http.protocol.HttpRequestExecutor;
import org.apache.http.protocol.RequestConnControl;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestTargetHost;
import org.apache.http.protocol.RequestUserAgent;
import org.apache.http.util.EntityUtils;

/**
 * 基于Apache HttpCore阻塞连接的HttpStack，供API 9以下使用：每个请求一条连接，
 * http请求遵从http.proxyHost/http.proxyPort代理设置，返回内容读入内存后关闭连接
 */
public class HttpClientStack implements HttpStack {

    private final String mUserAgent;

    public HttpClientStack(String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public HttpResponse performRequest(Request<?> request) throws IOException, AuthFailureError {
        URL url = new URL(request.getUrl());
        boolean https = "https".equalsIgnoreCase(url.getProtocol());
        // The explicit port if the URL has one, else 80 or 443 from the scheme.
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        HttpHost target = new HttpHost(url.getHost(), url.getPort(), url.getProtocol());

        // Only plain http goes through the proxy; https always connects straight to the host.
        String proxyHost = https ? null : System.getProperty("http.proxyHost");
        boolean viaProxy = proxyHost != null && proxyHost.length() > 0;
        String connectHost = viaProxy ? proxyHost : url.getHost();
        // proxyPort defaults to 80 when only proxyHost is set.
        int connectPort = viaProxy ? Integer.parseInt(System.getProperty("http.proxyPort", "80")) : port;

        int timeoutMs = request.getTimeoutMs();
        Socket socket = https ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        // The same timeout bounds the connect and every later read.
        socket.connect(new InetSocketAddress(connectHost, connectPort), timeoutMs);
        socket.setSoTimeout(timeoutMs);
        if (https) {
            // getSession() runs the handshake. A raw SSLSocket does not check the host name, so it
            // is verified here against the URL host before any data is sent.
            SSLSession session = ((SSLSocket) socket).getSession();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(url.getHost(), session)) {
                socket.close();
                throw new SSLPeerUnverifiedException("Hostname " + url.getHost() + " not verified");
            }
        }
        DefaultBHttpClientConnection connection = new DefaultBHttpClientConnection(8 * 1024);
        connection.bind(socket);
        try {
            String file = url.getFile().length() == 0 ? "/" : url.getFile();
            String requestTarget = viaProxy ? url.getProtocol() + "://" + url.getAuthority() + file : file;
            HttpRequest httpRequest = createHttpRequest(request, requestTarget);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Headers are set before the processors run. RequestContent throws if
                    // Content-Length or Transfer-Encoding is already present. RequestTargetHost
                    // and RequestUserAgent add Host and User-Agent only when those are missing.
                    httpRequest.setHeader(header.getKey(), header.getValue());
                }
            }

            HttpProcessor processor = HttpProcessorBuilder.create()
                    .add(new RequestContent())
                    .add(new RequestTargetHost())
                    .add(new RequestConnControl())
                    .add(new RequestUserAgent(mUserAgent != null && mUserAgent.length() > 0 ? mUserAgent : null))
                    .build();
            HttpRequestExecutor executor = new HttpRequestExecutor();
            HttpCoreContext context = HttpCoreContext.create();
            context.setTargetHost(target);
            executor.preProcess(httpRequest, processor, context);
            HttpResponse response = executor.execute(httpRequest, connection, context);
            executor.postProcess(response, processor, context);

            // 连接随后关闭，先把内容读进内存
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                ByteArrayEntity buffered = new ByteArrayEntity(EntityUtils.toByteArray(entity));
                buffered.setContentType(entity.getContentType());
                buffered.setContentEncoding(entity.getContentEncoding());
                response.setEntity(buffered);
            }
            return response;
        } catch (HttpException e) {
            // Wrapped so that callers see only IOException, as they do from HurlStack.
            throw new IOException(e);
        } finally {
            // Always closed, even on success. This is why the entity is copied into memory above.
            connection.close();
        }
    }

    private static HttpRequest createHttpRequest(Request<?> request, String requestTarget) throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.GET:
                return new BasicHttpRequest("GET", requestTarget, HttpVersion.HTTP_1_1);
            case Request.Method.DELETE:
                return new BasicHttpRequest("DELETE", requestTarget, HttpVersion.HTTP_1_1);
            case Request.Method.POST:
            case Request.Method.PUT:
                BasicHttpEntityEnclosingRequest enclosing = new BasicHttpEntityEnclosingRequest(
                        request.getMethod() == Request.Method.POST ? "POST" : "PUT", requestTarget, HttpVersion.HTTP_1_1);
                byte[] body = request.getBody();
                if (body != null) {
                    // With a null body no entity is set, and RequestContent then sends
                    // Content-Length: 0.
                    enclosing.setEntity(new ByteArrayEntity(body, ContentType.parse(request.getBodyContentType())));
                }
                return enclosing;
            default:
                // Only the four methods above are supported.
                throw new IllegalStateException("Unknown request method.");
        }
    }
}
