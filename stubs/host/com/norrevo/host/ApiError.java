/*
 * Part of the backend stand-in (stubs/host, test sources): a refusal that the stand-in answers
 * in the app's envelope with a non-zero err_no.
 */
package com.norrevo.host;

/** Thrown by a handler to answer {"err_no":code,"err_msg":msg,"data":{}}. */
public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
