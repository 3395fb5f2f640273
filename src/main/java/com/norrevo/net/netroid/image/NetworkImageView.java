package com.norrevo.net.netroid.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrevo.net.netroid.Request;

/**
 * 显示网络图片的ImageView：记住当前要显示的地址和正在进行的请求，换地址时取消旧请求，
 * 加载中和失败时显示默认图。由CyImageLoader填充
 */
public class NetworkImageView extends ImageView {

    private int mDefaultImageId;
    private String mUrl;
    /**
     * The request loading mUrl, or null when none is in flight.
     */
    private Request<?> mRequest;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 加载中、失败以及地址为空时显示的图片 **/
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    public int getDefaultImageResId() {
        return mDefaultImageId;
    }

    /**
     * 绑定新的地址和加载它的请求（可为null），并取消之前未完成的请求
     */
    public void bind(String url, Request<?> request) {
        // Binding the same request again leaves it running; a different or null request cancels
        // the old one.
        if (mRequest != null && mRequest != request) {
            mRequest.cancel();
        }
        mUrl = url;
        mRequest = request;
    }

    /** 当前绑定的地址 **/
    public String getUrl() {
        return mUrl;
    }

    /**
     * 加载结果的观察者
     */
    public interface PicObServer {
        /** 图片已显示 **/
        void onPicLoaded(Bitmap bitmap);

        /** 图片加载失败 **/
        void onPicFailed();
    }
}
