/*
 * Stand-in for the ShareSDK one-key-share sheet (OnekeyShare), which no registry serves. It shows
 * the platform chooser; as no platform ever authorises (see cn.sharesdk.framework.Platform), a
 * chosen share is reported as cancelled.
 */
package cn.sharesdk.onekeyshare;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The share sheet: what to share (title, text, link, picture) and the chooser of platforms.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private PlatformListFakeActivity.OnShareButtonClickListener onShareButtonClickListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Picture given by its address. */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Picture stored on the device. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Told when a platform button of the chooser is tapped, before sharing starts. */
    public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
        this.onShareButtonClickListener = listener;
    }

    /**
     * Shows the platform chooser. Tapping a platform tells the share-button listener and then
     * tries the share, which the platform never authorises: the sheet reports it cancelled.
     */
    public void show(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("分享到");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        // The chooser offers WeChat alone, where ShareSDK's own sheet lists every platform the app
        // sets up.
        final Platform[] platforms = {ShareSDK.getPlatform(Wechat.NAME)};
        for (final Platform platform : platforms) {
            TextView item = new TextView(context);
            item.setText(Wechat.NAME.equals(platform.getName()) ? "微信好友" : platform.getName());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onShareButtonClickListener != null) {
                        List<Object> checked = new ArrayList<Object>();
                        checked.add(platform);
                        onShareButtonClickListener.onClick(v, checked);
                    }
                    share(context, platform);
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        dialog.show();
    }

    private void share(Context context, Platform platform) {
        Log.w("OnekeyShare", platform.getName() + " not authorised, share cancelled: title=" + title
                + " titleUrl=" + titleUrl + " text=" + text + " url=" + url + " image="
                + (imagePath != null ? imagePath : imageUrl));
        Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
