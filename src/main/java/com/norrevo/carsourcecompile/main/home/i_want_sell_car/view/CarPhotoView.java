/*
 * A frame that stacks a centre-cropped network image under a centred text overlay with a
 * translucent grey background, used to show a progress string over a photo. updateProgress reads
 * the progress from the PhotoEntity passed to the constructor and shows the overlay only while
 * that value is non-empty and not "100%".
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.norrevo.extend.R;
import com.norrevo.net.netroid.image.NetworkImageView;

/**
 * 组合View
 */
public class CarPhotoView extends FrameLayout {
    private PhotoEntity mPhotoEntity;
    private NetworkImageView mNetworkImageView;
    private FontTextView mFontTextView;
    private Context mContext;
    // 位置
    private int mPos;
    public int getmPos() {
        return mPos;
    }

    public void setmPos(int mPos) {
        this.mPos = mPos;
    }

    public PhotoEntity getmPhotoEntity() {
        return mPhotoEntity;
    }

    /**
     * Only this constructor sets mPhotoEntity; with the two inflation constructors it stays null,
     * and updateProgress reads it.
     */
    public CarPhotoView(Context context , PhotoEntity photoEntity) {
        super(context);
        mPhotoEntity = photoEntity;
        initView(context);
    }

    public CarPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CarPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mNetworkImageView = new NetworkImageView(mContext);
        mNetworkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mFontTextView = new FontTextView(mContext);
        mFontTextView.setTextColor(getResources().getColor(R.color.main_bule));
        mFontTextView.setGravity(Gravity.CENTER);
        mFontTextView.setBackgroundColor(getResources().getColor(com.example.zhihuangtongerqi.R.color.trans_gray_bg));
        // The image is added first so the text view, added after it, draws on top.
        addView(mNetworkImageView);
        addView(mFontTextView);
    }

    public NetworkImageView getImageView(){
        return mNetworkImageView;
    }

    /**
     * Example: a progress of "45%" shows the overlay with that text, while "100%" or an empty
     * value hides it with GONE so it takes no space.
     */
    public void updateProgress(){
        if(!TextUtils.isEmpty(mPhotoEntity.getProgress()) && !TextUtils.equals("100%", mPhotoEntity.getProgress())){
            mFontTextView.setVisibility(View.VISIBLE);
            mFontTextView.setText(mPhotoEntity.getProgress());
        }else{
            mFontTextView.setVisibility(View.GONE);
        }
        mFontTextView.invalidate();
    }
}
