package com.norrevo.net.netroid;

/**
 * 重试策略
 */
public interface RetryPolicy {

    /**
     *  获取当前超时
     */
    public int getCurrentTimeout();

    /**
     *  获取当前重试次数
     */
    public int getCurrentRetryCount();

    /**
     * 准备重试，不能重试时抛出异常
     */
    public void retry(NetroidError error) throws NetroidError;

}
