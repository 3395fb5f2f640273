package com.norrevo.net.updatafile;

/**
 * 上传过程的界面回调，都在UI线程上调用
 */
public interface UploadFileShowPolicy {

    /**
     * 取得上传凭证、开始上传（只回调一次）
     */
    void start(String key, String token);

    /**
     * 上传进度
     *
     * @param percent 已上传的比例，0到1
     */
    void show(float percent, String key, String token);

    /**
     * 上传成功
     *
     * @param url 服务器返回的文件地址（没有返回地址时为key）
     */
    void ok(String key, String url);

    /**
     * 一次尝试失败
     *
     * @param tryTimes 第几次尝试（从1开始），大于UploadFileRetryPolicy.retryCount()时不再重试
     */
    void cancel(int tryTimes, String key, String filePath, String errorMessage);
}
