/*
 * Bottom popup for placing an auction bid in two steps. The chu_jia_lin panel lets the user pick
 * one of three quick increments or type a full price. Either path stores the amount in yuan and
 * swaps to the sure_lin panel, which shows the total in 万 and the breakdown. Pressing sure_price
 * sends yuan through the host AuctionDetailAc_Ui's realRequestBid. Callers must supply setQuickBid
 * and setCurrentPrice before increments are tapped, and every dismissal resets the panels and
 * hides the host's overlay.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Data;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.AuctionDetailAc_Ui;
import com.norrevo.carsourcecompile.main.auction.util.TransferPrice;
import com.norrevo.extend.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class BidPricePop extends PopupWindow implements View.OnClickListener {

	/**
	 * Quick-bid increments as strings, parsed to float when tapped; indexes 0, 1 and 2 feed the
	 * three buttons.
	 */
	private List<String> mBidPrices;
	private AuctionDetailAc_Ui mContext;
	/**
	 * Stays 0 until setCurrentPrice is called, so until then increments and the minimum check are
	 * measured from zero.
	 */
	private float mCurrentPrice = 0;
	private FontTextView mLeftCarCountTex;
	private FontTextView mChujiaTex;
	private FontTextView mPrice500_Tex;
	private FontTextView mPrice1000_Tex;
	private FontTextView mPrice2000_Tex;
	private FontEditView mInputPriceEdi;
	private LinearLayout mChu_jia_lin;
	private LinearLayout mSureLin;
	private FontTextView mPriceTex;
	private FontTextView mYouPriceTex;
	private FontTextView mSurePriceTex;
	/**
	 * Amount to submit, set by the selection step and read by sure_price; it keeps its last value
	 * across dismissals.
	 */
	private float yuan;

	public BidPricePop(AuctionDetailAc_Ui context) {
		this.mContext = context;
		this.setWidth(LayoutParams.FILL_PARENT);
		// Width fills the parent and height comes from the height253 dimension. The transparent
		// background drawable together with setFocusable(true) lets the popup take input and be
		// dismissed by touches outside it.
		this.setHeight((int) context.getResources().getDimensionPixelSize(R.dimen.height253));
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		this.setFocusable(true);
		this.setBackgroundDrawable(dw);


		View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.chujia_layout, new
				LinearLayout(context), false);
		mLeftCarCountTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.left_car_count);
		mChujiaTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.chu_jia);
		mChujiaTex.setOnClickListener(this);
		mPrice500_Tex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.price_500);
		mPrice1000_Tex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.price_1000);
		mPrice2000_Tex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.price_2000);
		mPrice500_Tex.setOnClickListener(this);
		mPrice1000_Tex.setOnClickListener(this);
		mPrice2000_Tex.setOnClickListener(this);


		mInputPriceEdi = (FontEditView) view.findViewById(com.example.zhihuangtongerqi.R.id.input_price);
		mChu_jia_lin = (LinearLayout) view.findViewById(com.example.zhihuangtongerqi.R.id.chu_jia_lin);
		mSureLin = (LinearLayout) view.findViewById(com.example.zhihuangtongerqi.R.id.sure_lin);
		//sure
		mPriceTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.price);
		mYouPriceTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.you_price);
		mSurePriceTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.sure_price);
		mSurePriceTex.setOnClickListener(this);


		this.setContentView(view);


		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Returning to the input panel here means the next showing starts at step one,
				// even if the user left from the confirm panel.
				mChu_jia_lin.setVisibility(View.VISIBLE);
				mSureLin.setVisibility(View.GONE);
				mContext.setAlphView(View.GONE);
			}
		});
	}

	public void setCurrentPrice(float currentPrice) {
		mCurrentPrice = currentPrice;
	}

	/**
	 * Needs at least three entries; a shorter list throws IndexOutOfBoundsException. Each label
	 * reads "+" followed by the raw string.
	 */
	public void setQuickBid(List<String> bidPrices) {
		mBidPrices = bidPrices;
		mPrice500_Tex.setText("+" + bidPrices.get(0));
		mPrice1000_Tex.setText("+" + bidPrices.get(1));
		mPrice2000_Tex.setText("+" + bidPrices.get(2));
	}

	public void setCarCount(String car_count) {
		// Renders the remaining car count in red inside dark grey text via Html.fromHtml.
		mLeftCarCountTex.setText(Html.fromHtml("<font color='#333333'>明拍出价（你当前可对</font>" +
				"<font color='#be0707'>" + car_count + "辆车</font></font color='#333333'>出价）</font>"));
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Every path through the switch reaches onClickEventExit exactly once. The empty-input
		// case calls it before its early return; all others reach it after their break.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case com.example.zhihuangtongerqi.R.id.price_500:

				mChu_jia_lin.setVisibility(View.GONE);
				mSureLin.setVisibility(View.VISIBLE);
				// For example, a current price of 10000 and an increment of "500" give yuan
				// 10500.0. yuan + "" passes "10500.0" to transferYuanToWan, and the breakdown line
				// reads 10000.0+500.
				yuan = mCurrentPrice + Float.parseFloat(mBidPrices.get(0));

				mPriceTex.setText(TransferPrice.transferYuanToWan(yuan + "") + "万");
				mYouPriceTex.setText("你的出价（" + mCurrentPrice + "+" + mBidPrices.get(0) + "）元");

				break;
			case com.example.zhihuangtongerqi.R.id.price_1000:
				mChu_jia_lin.setVisibility(View.GONE);
				mSureLin.setVisibility(View.VISIBLE);
				yuan = mCurrentPrice + Float.parseFloat(mBidPrices.get(1));
				mPriceTex.setText(TransferPrice.transferYuanToWan(yuan + "") + "万");
				mYouPriceTex.setText("你的出价（" + mCurrentPrice + "+" + mBidPrices.get(1) + "）元");

				break;
			case com.example.zhihuangtongerqi.R.id.price_2000:
				mChu_jia_lin.setVisibility(View.GONE);
				mSureLin.setVisibility(View.VISIBLE);
				yuan = mCurrentPrice + Float.parseFloat(mBidPrices.get(2));
				mPriceTex.setText(TransferPrice.transferYuanToWan(yuan + "") + "万");
				mYouPriceTex.setText("你的出价（" + mCurrentPrice + "+" + mBidPrices.get(2) + "）元");
				break;
			case com.example.zhihuangtongerqi.R.id.chu_jia:
				// The typed price is a full amount, not an increment. Empty text shows a toast and
				// returns, and text that is not a number shows the same toast. A value below the
				// current price is refused; an equal value passes.
				String str = mInputPriceEdi.getText().toString();
				if (TextUtils.isEmpty(str)) {
					Toast toast;
					toast = Toast.makeText(mContext, "请输入报价", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast))
						toast.show();
					else

						VdsAgent.showToast(toast);
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				float num;
				try {
					num = Float.parseFloat(str);
				} catch (NumberFormatException e) {
					VdsAgent.showToast(Toast.makeText(mContext, "请输入报价", Toast.LENGTH_SHORT));
					break;
				}
				if (num < mCurrentPrice) {
					Toast toast;
					toast = Toast.makeText(mContext, "你的出价不能低于当前价", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast))
						toast.show();
					else
						VdsAgent.showToast(toast);
					break;
				}
				yuan = num;
				mChu_jia_lin.setVisibility(View.GONE);
				mSureLin.setVisibility(View.VISIBLE);
				// For example, input "12000" against a current price of 10000 gives temp 2000.0.
				// The 万 figure is converted from the raw input string, so it follows exactly what
				// the user typed.
				float temp = num - mCurrentPrice;
				mPriceTex.setText(TransferPrice.transferYuanToWan(str +
						"") + "万");
				mYouPriceTex.setText("你的出价（" + mCurrentPrice + "+" + temp + "）元");
				break;
			case com.example.zhihuangtongerqi.R.id.sure_price:
				// The request is sent and the popup closes at once, without waiting for the
				// callback. ok later clears the input box; fail only shows a toast.
				mContext.realRequestBid(yuan , new AuctionDetailAc_Data.BidListener
						() {
					@Override
					public void ok(String str) {
						Toast toast = Toast.makeText(mContext, "出价成功",
								Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast))
							toast.show();
						else
							VdsAgent.showToast(toast);
						mInputPriceEdi.setText("");
					}

					@Override
					public void fail() {
						Toast toast = Toast.makeText(mContext, "出价失败",
								Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast))
							toast.show();
						else
							VdsAgent.showToast(toast);

					}
				});
				mChu_jia_lin.setVisibility(View.VISIBLE);
				mSureLin.setVisibility(View.GONE);
				dismiss();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
