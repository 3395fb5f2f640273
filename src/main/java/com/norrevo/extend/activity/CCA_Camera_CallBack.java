/*
 * Receives one image path, with fromType set to CAMERA (1) or ALBUM (2).
 */
package com.norrevo.extend.activity;

/**
 * 照相或者是从相册里面选择图片的事件回调接口
 */
public interface CCA_Camera_CallBack {
    int CAMERA = 1;
    int ALBUM = 2;

    public void back(String path, int fromType);
}
