/*
 * Network error signalling that no connection exists, optionally wrapping the underlying cause.
 */
package com.norrevo.net.netroid;

/**
 * 无连接错误
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
