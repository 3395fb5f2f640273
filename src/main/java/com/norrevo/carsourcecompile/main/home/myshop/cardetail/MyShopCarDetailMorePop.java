/*
 * Small popup menu with two text buttons, favourite and share, whose clicks are reported to a
 * caller-supplied ClickListener as the int codes SHOU_CANG or FENXIANG. The constructor builds the
 * whole window: a fixed size from dimension resources, focus enabled, a transparent background,
 * and an inflated layout whose two buttons send their clicks back to this class. After any click
 * the popup dismisses itself, so a caller shows it again for each use and can relabel the
 * favourite button through setShouCangState before doing so.
 */
package com.norrevo.carsourcecompile.main.home.myshop.cardetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.extend.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 我的店铺更多pop
 *
 */
public class MyShopCarDetailMorePop extends PopupWindow implements View.OnClickListener {
    /**
     * Codes passed to ClickListener.clickItem; the receiver tells the two buttons apart only by
     * these values, so they must stay distinct.
     */
    public static final int SHOU_CANG = 1; // 收藏标示
    public static final int FENXIANG = 2; // 分享标示

    private FontTextView mShouCangTex; // 收藏按钮
    private FontTextView mShareTex; // 分享按钮

    /**
     * May be null; onClick checks it before each call and dismisses the popup either way.
     */
    private ClickListener mClickListener; // 按钮接口

    public MyShopCarDetailMorePop(Context context, ClickListener clickListener) {
        mClickListener = clickListener;
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.width100));// 宽
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.height83));// 高
        setFocusable(true);// 可获取焦点
        ColorDrawable dw = new ColorDrawable(0x00000000);// 背景
        setBackgroundDrawable(dw);

        // A throwaway LinearLayout is passed as parent with attachToRoot false, so the root gets
        // layout params resolved against a parent without being attached to it; layout and ids
        // come from a different R class than the dimensions above.
        View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.my_shop_car_detail_pop,
                new LinearLayout(context), false);
        mShouCangTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.shou_cang);
        mShareTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.fen_xinag);

        mShareTex.setOnClickListener(this);
        mShouCangTex.setOnClickListener(this);

        setContentView(view);

    }

    public void setShouCangState(String content){
        mShouCangTex.setText(content);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Cases must match the ids in the inflated layout; a view id not listed here reports
        // nothing but still reaches dismiss below.
        switch (v.getId()) {
            case com.example.zhihuangtongerqi.R.id.shou_cang:
                if (mClickListener != null){
                    mClickListener.clickItem(SHOU_CANG);
                }
                break;
            case com.example.zhihuangtongerqi.R.id.fen_xinag:
                if (mClickListener != null){
                    mClickListener.clickItem(FENXIANG);
                }
                break;
        }

        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 点击接口
     */
    public interface ClickListener {
        public void clickItem(int index);
    }
}
