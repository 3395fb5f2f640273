/*
 * Error for server-side failures, optionally carrying the network response that caused it.
 */
package com.norrevo.net.netroid;

/**
 * 服务器错误
 */
public class ServerError extends NetroidError {

    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {

    }

}
