package com.norrevo.net.netroid;

/**
 * 由具体的Request的parseNetworkResponse()返回的Response最终由Delivery在UI线程回调
 */
public interface Delivery {

    /**
     * 请求完成
     * @param request
     * @param response
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * 请求完成
     * @param request
     * @param response
     * @param runnable
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * 请求错误
     * @param request
     * @param error
     */
    public void postError(Request<?> request, NetroidError error);

    /**
     * 请求在开始
     * @param request
     */
    public void postPreExecute(Request<?> request);

    /**
     * 完成请求并回调了相应的callback
     * @param request
     */
    public void postFinish(Request<?> request);

    /**
     * 重试请求
     * @param request
     */
    public void postRetry(Request<?> request);

    /**
     * 请求已被取消
     * @param request
     */
    public void postCancel(Request<?> request);

    /**
     * 已使用缓存中的请求,立即返回给客户端
     * @param request
     */
    public void postUsedCache(Request<?> request);

    /**
     * 缓存更新，或加入队列进行请求
     * @param request
     */
    public void postNetworking(Request<?> request);

    /**
     * 下载请求，进度回调
     * @param request
     * @param downloadedSize
     * @param totalSize
     */
    public void postDownloadProgress(Request<?> request, long downloadedSize, long totalSize);


}
