package com.norrevo.net.netroid;

/**
 * 请求各阶段的回调，全部在Delivery的线程（通常是UI线程）上调用
 */
public abstract class Listener<T> {

    /** 请求开始执行 **/
    public void onPreExecute() {
    }

    /** 请求结束（成功、失败或取消之后），只调用一次 **/
    public void onFinish() {
    }

    /** 请求成功 **/
    public abstract void onSuccess(T response);

    /** 请求失败 **/
    public void onError(NetroidError error) {
    }

    /** 请求被取消 **/
    public void onCancel() {
    }

    /** 结果来自缓存 **/
    public void onUsedCache() {
    }

    /** 结果将从网络获取 **/
    public void onNetworking() {
    }

    /** 请求正在重试 **/
    public void onRetry() {
    }

    /** 下载进度 **/
    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
