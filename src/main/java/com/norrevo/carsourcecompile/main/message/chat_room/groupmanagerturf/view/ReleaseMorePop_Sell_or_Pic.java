/*
 * Shows a narrower popup offering two publish choices and reports the chosen one as an int code:
 * PIC_TEXT 1 or AN_PAI 2. These codes have the same values as in ReleaseMorePop, so a caller can
 * handle both popups with one mapping. The constructor sizes the window from dimension resources,
 * inflates its own layout, and wires both items to onClick. onClick forwards the code to the
 * ClickListeners given at construction when that listener is not null.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.extend.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 发布弹出框
 */

public class ReleaseMorePop_Sell_or_Pic extends PopupWindow implements View.OnClickListener {
    public static final int PIC_TEXT = 1;
    public static final int AN_PAI = 2;
    private FontTextView mPicTextView;
    private FontTextView
            mAnPaiView;
    private ClickListeners mClickListener;

    public ReleaseMorePop_Sell_or_Pic(Context context, ClickListeners clickListener) {
        mClickListener = clickListener;

        setWidth(context.getResources().getDimensionPixelSize(R.dimen.width147));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.height47));
        // Focus, outside touch and a background drawable together let a touch outside the window
        // or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);

        // Color 0 gives a fully transparent background behind the inflated layout.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.releasepop_sell_or_pic_layout, null);
        mPicTextView = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.pic_text);
        mAnPaiView = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.an_pai);

        mPicTextView.setOnClickListener(this);
        mAnPaiView.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics enter and exit calls bracket the switch, and since each case breaks, the
        // exit call always runs; a null listener means the click is only traced.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.example.zhihuangtongerqi.R.id.pic_text:
                if (mClickListener != null) {
                    mClickListener.clickItem(PIC_TEXT);
                }
                break;
            case com.example.zhihuangtongerqi.R.id.an_pai:
                if (mClickListener != null) {
                    mClickListener.clickItem(AN_PAI);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Called with PIC_TEXT or AN_PAI when the matching item is tapped.
     */
    public interface ClickListeners {
        void clickItem(int type);
    }
}
