package com.norrevo.carsourcecompile.common.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

/**
 * Opens the share sheet (ShareSDK one-key share) for a text, a title, a picture and a link.
 */
public class SharedUtil {

    /** Shares with a picture given by its address. */
    public static void showShare(Context context, String text, String title, String imageUrl, String url) {
        OnekeyShare share = newShare(text, title, url);
        share.setImageUrl(imageUrl);
        share.show(context);
    }

    /** Shares with a picture stored on the device. */
    public static void showShareNativePic(Context context, String text, String title, String imagePath, String url) {
        OnekeyShare share = newShare(text, title, url);
        share.setImagePath(imagePath);
        share.show(context);
    }

    /**
     * Shares with a picture stored on the device and tells the listener when a platform button
     * of the sheet is tapped.
     */
    public static void showShareNativePicWithCallBack(Context context, String text, String title, String imagePath,
            String url, PlatformListFakeActivity.OnShareButtonClickListener listener) {
        OnekeyShare share = newShare(text, title, url);
        share.setImagePath(imagePath);
        share.setOnShareButtonClickListener(listener);
        share.show(context);
    }

    private static OnekeyShare newShare(String text, String title, String url) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(url);
        share.setText(text);
        share.setUrl(url);
        return share;
    }
}
