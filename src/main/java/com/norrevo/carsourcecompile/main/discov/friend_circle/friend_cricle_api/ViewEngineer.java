/*
 * Binds a model to a view: setModel fills it, getFinalView returns it, and height changes are
 * reported through a HeightChangListerner.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api;

import android.view.View;

/**
 * 通过给View实现设置Model的方法，实现数据与View的绑定
 */
public interface ViewEngineer<T> {
    void setModel(T model);     //传入Model便会根据传入的数据更新View
    View getFinalView();    //获取总的View
    //动态设置View高度
    int getViewHeight();  //获取View的高度
    void updateViewHeightCallBack(HeightChangListerner heightChangListerner);   //获取动态更新后的高度
}
