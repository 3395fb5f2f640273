/*
 * Shows a bid-failure popup with a message and a button that closes it and reopens the bidding
 * popup through the host's showChuJIaPop.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.extend.R;

public class ReGivePricePop extends PopupWindow {
	private FontTextView mFailMsgTex;
	private FontTextView mReChuJia;

	public ReGivePricePop(final AuctionDetailAc_Ui context) {
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(context.getResources().getDimensionPixelSize(R.dimen.height282));
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		setFocusable(true);
		setBackgroundDrawable(dw);
		View view=LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.bid_fail, new LinearLayout(context),false);
		mFailMsgTex=(FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.fail_message);
		mReChuJia=(FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.re_chujia);
		setContentView(view);
		mReChuJia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Dismissing first fires the dismiss listener, which already calls
				// setAlphView(View.GONE). The explicit call below runs it again before
				// showChuJIaPop, so the host is reset before the next popup appears.
				ReGivePricePop.this.dismiss();
				context.setAlphView(View.GONE);
				context.showChuJIaPop();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				context.setAlphView(View.GONE);
				
			}
		});
	}
	/**
	 * Replaces the failure text; call it before or while the popup is shown, as nothing else in
	 * this class fills mFailMsgTex.
	 */
	public void setFialMessage(String message){
		mFailMsgTex.setText(message);
	}

}
