/*
 * Shows a small popup offering three publish choices and reports the chosen one to the caller as
 * an int code: PIC_TEXT 1, AN_PAI 2 or MING_PAI 3. The constructor sizes the window from dimension
 * resources, inflates the layout, and wires all three items to this class's onClick. onClick
 * forwards the code to the ClickListener given at construction and ignores the click when that
 * listener is null. Nothing here dismisses the popup after a choice.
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
 *
 * 发布弹出框
 */

public class ReleaseMorePop extends PopupWindow implements View.OnClickListener {
    public static final int PIC_TEXT = 1;
    public static final int AN_PAI = 2;
    public static final int MING_PAI = 3;
    private FontTextView mPicTextView;
    private FontTextView
	    mAnPaiView;
    private FontTextView
	    mMingPaiView;
    private ClickListener mClickListener;

    public ReleaseMorePop(Context context, ClickListener clickListener) {
	mClickListener = clickListener;

	setWidth(context.getResources().getDimensionPixelSize(R.dimen.width218));
	setHeight(context.getResources().getDimensionPixelSize(R.dimen.height47));
	// Being focusable and outside-touchable, with a background drawable set, lets a touch outside
	// the window or the back key close the popup.
	setFocusable(true);
	setOutsideTouchable(true);

	// A ColorDrawable with color 0 is fully transparent, so only the inflated layout is visible.
	ColorDrawable dw = new ColorDrawable(0);
	setBackgroundDrawable(dw);

	View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.releasepop_layout, null);
	mPicTextView = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.pic_text);
	mAnPaiView = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.an_pai);
	mMingPaiView = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.ming_pai);

	mPicTextView.setOnClickListener(this);
	mAnPaiView.setOnClickListener(this);
	mMingPaiView.setOnClickListener(this);
	setContentView(view);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
	// Both analytics hooks wrap the whole switch; every case ends in break, so onClickEventExit
	// runs after any branch, including unknown ids.
	VdsAgent.onClick(this, v);
	NBSEventTraceEngine.onClickEventEnter(v, this);
	switch (v.getId()) {
	    case com.example.zhihuangtongerqi.R.id.pic_text :
		if (mClickListener != null) {
		    mClickListener.clickItem(PIC_TEXT);
		}
		break;
	    case com.example.zhihuangtongerqi.R.id.an_pai :
		if (mClickListener != null) {
		    mClickListener.clickItem(AN_PAI);
		}
		break;
	    case com.example.zhihuangtongerqi.R.id.ming_pai :
		if (mClickListener != null) {
		    mClickListener.clickItem(MING_PAI);
		}
		break;
	    default :
		break;
	}
	NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives one of the three type codes defined above, once per tapped item.
     */
    public interface ClickListener {
	void clickItem(int type);
    }
}
