package com.norrevo.net.netroid;

/**
 * 超时错误
 */
public class TimeoutError extends NetroidError {

}
