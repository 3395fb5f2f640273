package com.norrevo.net.netroid;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 所有请求的基类：地址、方法、头、表单参数、标签、重试策略、缓存设置，以及把结果交给Listener
 *
 * @param <T> 解析后的结果类型
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    /** 默认超时和重试次数 **/
    private static final int DEFAULT_TIMEOUT_MS = 10 * 1000;
    private static final int DEFAULT_MAX_RETRIES = 1;

    /** 表单参数的默认编码 **/
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * 支持的请求方法
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /**
     * 优先级，高优先级先执行
     */
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int mMethod;
    private final String mUrl;
    private final Listener<T> mListener;
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * 10 s timeout and one retry. Multiplier 1 doubles the timeout to 20 s for that retry.
     */
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 1f);
    private Object mTag;
    /**
     * Set by RequestQueue.add. Breaks ties between equal priorities, earlier added first.
     */
    private int mSequence;
    /**
     * Volatile because cancel() may come from another thread while a worker reads the flag.
     */
    private volatile boolean mCanceled;
    private long mCacheExpireTime;
    private boolean mForceUpdate;

    public Request(int method, String url, Listener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    /** 当前尝试的超时时间（毫秒） **/
    public int getTimeoutMs() {
        return mRetryPolicy.getCurrentTimeout();
    }

    void setSequence(int sequence) {
        mSequence = sequence;
    }

    /** 取消后不再回调结果，只回调onCancel和onFinish **/
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 缓存有效期；大于0时成功的结果写入缓存
     */
    public void setCacheExpireTime(TimeUnit unit, int amount) {
        // For example, MINUTES and 5 give 300000 ms. Zero or a negative amount turns caching off.
        mCacheExpireTime = unit.toMillis(amount);
    }

    public long getCacheExpireTime() {
        return mCacheExpireTime;
    }

    public boolean shouldCache() {
        return mCacheExpireTime > 0;
    }

    /**
     * 为true时不读缓存，总是请求网络
     */
    public void setForceUpdate(boolean forceUpdate) {
        mForceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    /**
     * 缓存的键：GET为地址，其他方法加上方法和请求体
     */
    public String getCacheKey() {
        // GET requests send no body here, so the URL alone identifies them.
        if (mMethod == Method.GET) {
            return mUrl;
        }
        String body = "";
        try {
            byte[] bytes = getBody();
            if (bytes != null) {
                body = new String(bytes, DEFAULT_PARAMS_ENCODING);
            }
        } catch (Exception e) {
            // 请求体取不到时只按地址区分
        }
        // For example, a POST to /a with a=1 gives "1:/a#a=1". An unreadable body leaves only the
        // method and URL.
        return mMethod + ":" + mUrl + "#" + body;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** 要发送的请求头 **/
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the live map, so later addHeader calls still show.
        return mHeaders;
    }

    /** POST/PUT的表单参数，默认没有 **/
    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * 请求体：表单参数按application/x-www-form-urlencoded编码，没有参数时为null
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // No parameters means no body, not an empty one.
        if (params == null || params.isEmpty()) {
            return null;
        }
        String encoding = getParamsEncoding();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs follow the map's iteration order, joined with '&'.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), encoding));
                sb.append('=');
                // A null value is sent as an empty one, for example "b=".
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encoding));
            }
            return sb.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this needs a getParamsEncoding override that
            // returns an unknown name.
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /**
     * 在工作线程上把原始返回解析成结果
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * All deliver methods do nothing when the request has no listener.
     */
    public void deliverSuccess(T response) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    public void deliverError(NetroidError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    public void deliverPreExecute() {
        if (mListener != null) {
            mListener.onPreExecute();
        }
    }

    public void deliverFinish() {
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    public void deliverCancel() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public void deliverUsedCache() {
        if (mListener != null) {
            mListener.onUsedCache();
        }
    }

    public void deliverNetworking() {
        if (mListener != null) {
            mListener.onNetworking();
        }
    }

    public void deliverRetry() {
        if (mListener != null) {
            mListener.onRetry();
        }
    }

    public void deliverDownloadProgress(long fileSize, long downloadedSize) {
        if (mListener != null) {
            mListener.onProgressChange(fileSize, downloadedSize);
        }
    }

    /**
     * 优先级高的在前，同优先级按加入顺序
     */
    @Override
    public int compareTo(Request<T> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        // HIGH against NORMAL gives 1 - 2 = -1, so HIGH sorts first. Equal priorities sort by
        // sequence, lower first.
        return left == right ? mSequence - other.mSequence : right.ordinal() - left.ordinal();
    }
}
