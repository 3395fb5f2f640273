package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.norrevo.net.netroid.image.NetworkImageView;

/**
 * A network image with rounded corners: the picture is drawn as usual and RoundAngleBuild then
 * cuts the four corners away.
 */
public class RoundAngleImageView extends NetworkImageView implements RoundAngleBuild.RoundAngleBuildSuperBackCall {

    /** Corner radius in dp. */
    private static final int ROUND_DP = 5;

    private RoundAngleBuild mRoundAngleBuild;
    private int mRound;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mRoundAngleBuild = new RoundAngleBuild();
        mRound = (int) (ROUND_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        mRoundAngleBuild.roundAngleBuildDraw(canvas, this, this);
    }

    @Override
    public int[] buildSuperBackCall(Canvas superCanavs) {
        super.onDraw(superCanavs);
        return new int[]{mRound, mRound};
    }
}
