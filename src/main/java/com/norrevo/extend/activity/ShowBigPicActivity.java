package com.norrevo.extend.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 看大图：整屏黑底显示Intent参数path的图片，点一下关闭。
 */
public class ShowBigPicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ShowBigPicFinishListener finishListener = new ShowBigPicFinishListener(this);
        root.setOnClickListener(finishListener);
        image.setOnClickListener(finishListener);
        setContentView(root);

        String path = getIntent().getStringExtra(CCA_SystemImgPorter.PATH);
        if (path != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            SimpleImgLoad.get().load(path, image, Math.min(dm.widthPixels, dm.heightPixels));
        }
    }
}
