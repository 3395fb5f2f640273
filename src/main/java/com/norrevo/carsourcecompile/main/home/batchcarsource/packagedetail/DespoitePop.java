/*
 * Builds a full-screen, transparent, focusable popup that is shown when a bid is refused for lack
 * of deposit. Tapping the outer area dismisses it, and tapping the phone text opens the dialer
 * with that number. Tapping charge starts the deposit recharge screen and then dismisses the
 * popup. setPhoneNo fills the phone text, which is also the number the dial tap reads.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.DepositrecordRechargeActivity_UI;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 保证金弹框
 * 
 */
public class DespoitePop extends PopupWindow {

	private FontTextView phoneTex;
	public DespoitePop(final Context context) {
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		
		// 设置背景透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		// The popup is focusable and has a non-null background drawable so that it takes touches.
		// The drawable is fully transparent, so only the inflated layout is seen.
		this.setFocusable(true);
		this.setBackgroundDrawable(dw);
		// With attachToRoot true, inflate returns the new LinearLayout that wraps the layout, so
		// the findViewById calls below search inside that wrapper.
		View mMenuView = LayoutInflater.from(context)
				.inflate(R.layout.package_no_deposit, new LinearLayout(context), true);
		
		phoneTex=(FontTextView) mMenuView.findViewById(R.id.phone);
		mMenuView.findViewById(R.id.out_view).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		phoneTex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The number is read at tap time, so whatever setPhoneNo set last is the one
				// dialed. ACTION_DIAL only opens the dialer and does not place the call.
				String uri="tel:"+phoneTex.getText();
				Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse(uri));
				context.startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mMenuView.findViewById(R.id.charge).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				context.startActivity(new Intent(context, DepositrecordRechargeActivity_UI.class));
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		this.setContentView(mMenuView);

	}

	public void setPhoneNo(String phoneNo) {
		phoneTex.setText(phoneNo);
	}

}
