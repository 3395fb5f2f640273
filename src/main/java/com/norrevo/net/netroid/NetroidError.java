package com.norrevo.net.netroid;

/**
 * 所有请求错误的基类；服务器有返回时带着该返回
 */
public class NetroidError extends Exception {

    /** 服务器返回，没有返回时为null **/
    public final NetworkResponse networkResponse;

    public NetroidError() {
        networkResponse = null;
    }

    public NetroidError(NetworkResponse response) {
        networkResponse = response;
    }

    /**
     * Wraps a failure that has no server reply; networkResponse stays null.
     */
    public NetroidError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
