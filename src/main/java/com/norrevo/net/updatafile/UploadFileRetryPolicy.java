package com.norrevo.net.updatafile;

/**
 * 上传失败后的重试策略
 */
public interface UploadFileRetryPolicy {

    /** 失败后最多重试的次数 **/
    int retryCount();

    /** 两次尝试之间的间隔（毫秒） **/
    int retryDelay();

    /**
     * 即将进行第几次重试（UI线程）
     *
     * @param retryNumber 失败的次数
     */
    void retryNumber(int retryNumber, String key);
}
