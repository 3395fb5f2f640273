/*
 * A small fixed-size popup menu with three text items. Tapping an item reports that item's
 * constant to the ClickListener and then closes the popup. The owner can change the first item's
 * label through setShouCangState.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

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

public class CarDetailMorePop extends PopupWindow implements View.OnClickListener {
    
    /**
     * Codes passed to ClickListener.clickItem, one for each menu text view.
     */
    public static final int SHOU_CANG = 1;
    public static final int FENXIANG = 2;
    public static final int JUBAO = 3;
    private FontTextView mShouCangTex; 
    private FontTextView mShareTex; 
    private FontTextView mJuBaoTex;
    /**
     * May be null; taps then only close the popup.
     */
    private ClickListener mClickListener; 
    
    public CarDetailMorePop(Context context, ClickListener clickListener) {
        mClickListener = clickListener; 
        this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.width100));
        this.setHeight(context.getResources().getDimensionPixelSize(R.dimen.height116));
        this.setFocusable(true); 
        // A fully transparent drawable is set as the popup background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw); 
        // Inflated against a throwaway LinearLayout with attach set to false, so the root's layout
        // params are read without adding the view to any parent.
        View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.car_detail_pop, new LinearLayout(context), false); 
        mShouCangTex = (FontTextView)view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.shou_cang); 
        mShareTex = (FontTextView)view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.fen_xinag); 
        mJuBaoTex = (FontTextView)view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.ju_bao); 
        mShareTex.setOnClickListener(this); 
        mShouCangTex.setOnClickListener(this); 
        mJuBaoTex.setOnClickListener(this); 
        this.setContentView(view); 
    }
    
    /**
     * Replaces the first item's label; the code reported for that item stays SHOU_CANG whatever
     * text is shown.
     */
    public void setShouCangState(String content) { 
        mShouCangTex.setText(content); 
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.example.zhihuangtongerqi.R.ViewIds.shou_cang:
                if (mClickListener != null) {
                    mClickListener.clickItem(SHOU_CANG); 
                }
                break; 
            case com.example.zhihuangtongerqi.R.ViewIds.fen_xinag:
                if (mClickListener != null) {
                    mClickListener.clickItem(FENXIANG); 
                }
                break; 
            case com.example.zhihuangtongerqi.R.ViewIds.ju_bao:
                if (mClickListener != null) {
                    mClickListener.clickItem(JUBAO); 
                }
                break; 
        }
        // Runs after every click, including ids that match no case above and clicks made while the
        // listener is null.
        this.dismiss(); 
        NBSEventTraceEngine.onClickEventExit();
    }
    
    public interface ClickListener {
        public void clickItem(int state); 
    }
}
