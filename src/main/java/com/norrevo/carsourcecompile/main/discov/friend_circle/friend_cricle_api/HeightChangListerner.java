/*
 * Callback that reports a view's new height together with an int position.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api;

/**
 * 当View的高度发生变化以后调用
 */
public interface HeightChangListerner {
    void heightChang(float height,int position);
}
