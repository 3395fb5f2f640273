package com.norrevo.net.netroid;

/**
 * 返回内容无法解析
 */
public class ParseError extends NetroidError {

    /**
     * Keeps the parsing exception as cause, with no network response attached.
     */
    public ParseError(Throwable cause) {
        super(cause);
    }
}
