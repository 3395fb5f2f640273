/*
 * Outcome of a request: either a parsed result together with a cache entry, or an error with the
 * other two fields null. The final fields are set only through the two factories, and only
 * intermediate can change later.
 */
package com.norrevo.net.netroid;

import com.norrevo.net.netroid.cache.DiskCache;

/**
 * 封装响应数据，并表示响应是否成功返回
 */
public class Response<T> {

    /** 返回结果 **/
    public final T result;

    /** 返回的Cache实体 **/
    public final DiskCache.Entry cacheEntry;

    /** 错误 **/
    public final NetroidError error;

    /** 是否是一个中间返回值 **/
    public boolean intermediate = false;

    /**
     * 返回成功
     * @param result
     * @param response
     */
    public static <T> Response<T> success(T result, NetworkResponse response) {
        // The cache entry is built from the raw response data and charset, so a successful
        // response carries what DiskCache needs.
        return new Response<T>(result, new DiskCache.Entry(response.data, response.charset));
    }

    /**
     * 返回错误
     * @param error
     * @return
     */
    public static <T> Response<T> error(NetroidError error) {
        return new Response<T>(error);
    }

    private Response(NetroidError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    private Response(T result, DiskCache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * 是否返回成功
     * @return success
     */
    public boolean isSuccess() {
        // Success depends only on error, so a success built with a null result still counts as
        // successful.
        return error == null;
    }

}
