package com.norrevo.net.netroid.request;

import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.Request;

import java.io.UnsupportedEncodingException;

/**
 * 请求体为JSON文本的请求；返回内容的解析由子类完成
 */
public abstract class JsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

    private final String mRequestBody;

    public JsonRequest(int method, String url, String requestBody, Listener<T> listener) {
        super(method, url, listener);
        mRequestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body leaves both stacks without a request body. UTF-8 is always supported, so
            // the catch returns null only in theory.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
