package com.norrevo.net.netroid;

/**
 * 默认重试策略：每次重试超时时间乘以(1 + backoffMultiplier)，重试maxNumRetries次后放弃
 */
public class DefaultRetryPolicy implements RetryPolicy {

    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public void retry(NetroidError error) throws NetroidError {
        mCurrentRetryCount++;
        // Each retry adds timeout * multiplier. With 10000 ms and multiplier 1 this gives 20000,
        // then 40000.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        // The error is rethrown only once the count exceeds maxNumRetries, so 1 allows one retry.
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
