/*
 * Popup shown over the auction detail screen that offers two ways forward: dialing the phone
 * number set through setPhoneNo, or opening DepositrecordRechargeActivity_UI to recharge. It uses
 * the same full-width, height253, transparent, focusable setup as BidPricePop. Each dismissal
 * hides the host's overlay through setAlphView(View.GONE).
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view;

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
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.DepositrecordRechargeActivity_UI;
import com.norrevo.extend.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ChargeDespoitePop extends PopupWindow {

	private FontTextView phoneTex;

	/**
	 * Takes the detail activity itself because it needs both startActivity and setAlphView from
	 * it.
	 */
	public ChargeDespoitePop(final AuctionDetailAc_Ui context) {
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight((int) context.getResources().getDimensionPixelSize(R.dimen.height253));
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		this.setFocusable(true);
		this.setBackgroundDrawable(dw);


		View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.no_deposit, new
				LinearLayout(context), false);

		phoneTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.phone);
		// Reads phoneTex's current text at tap time, so the dialer gets whatever setPhoneNo last
		// set; ACTION_DIAL only prefills the number.
		phoneTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phoneTex.getText()));
				context.startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		view.findViewById(com.example.zhihuangtongerqi.R.id.charge).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View j) {
				VdsAgent.onClick(this, j);
				NBSEventTraceEngine.onClickEventEnter(j, this);
				// Launches the recharge screen and closes the popup, which fires the dismiss
				// listener below.
				context.startActivity(new Intent(context, DepositrecordRechargeActivity_UI.class));

				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				context.setAlphView(View.GONE);
			}
		});

		this.setContentView(view);
	}

	/**
	 * May be called before or after the popup is shown, since the click handler reads the text
	 * only when tapped.
	 */
	public void setPhoneNo(String phone) {
		phoneTex.setText(phone);
	}
}
