package com.norrevo.net.netroid;

/**
 * 认证失败：服务器回答401/403，或取请求头、参数时无法认证
 */
public class AuthFailureError extends NetroidError {

    public AuthFailureError() {
        super();
    }

    /**
     * Keeps the server's response so the listener can read its status and body.
     */
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
