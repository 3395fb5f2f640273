package com.norrevo.net.netroid;

import java.util.Collections;
import java.util.Map;

/**
 * 一次HTTP请求的原始返回：状态码、内容、头和内容的字符集
 */
public class NetworkResponse {

    /** HTTP状态码 **/
    public final int statusCode;

    /** 返回内容 **/
    public final byte[] data;

    /** 返回头 **/
    public final Map<String, String> headers;

    /** 内容的字符集 **/
    public final String charset;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, String charset) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.charset = charset;
    }

    /**
     * 由缓存内容构造
     */
    public NetworkResponse(byte[] data, String charset) {
        // Cached content counts as a 200 reply with no headers. The empty map cannot be modified.
        this(200, data, Collections.<String, String>emptyMap(), charset);
    }
}
