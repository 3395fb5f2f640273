package com.norrevo.net.netroid;

/**
 * 网络错误：请求没能完成一次HTTP交换
 */
public class NetworkError extends NetroidError {

    public NetworkError() {
        super();
    }

    /**
     * Keeps the underlying exception as cause, with no network response attached.
     */
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
