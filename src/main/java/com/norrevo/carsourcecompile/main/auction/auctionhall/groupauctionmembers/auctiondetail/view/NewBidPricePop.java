/*
 * Shows a bottom popup where the user picks or types a bid and submits it through the host
 * AuctionDetailAc_Ui. setCurrentPrice and setQuickBid must run before use, since onClick reads
 * both. Step buttons add a step to mCurrentPrice and fill the input field. The submit button
 * scales the typed value back up, checks it against mCurrentPrice and passes it to realRequestBid.
 * A TextWatcher keeps the field in the isPriceOk format, and any dismissal calls
 * setAlphView(View.GONE) on the host.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewBidPricePop extends PopupWindow implements View.OnClickListener {
	private AuctionDetailAc_Ui mContext;
	private FontTextView mChujiaTex;
	private FontTextView mPrice500_Tex;
	private FontTextView mPrice1000_Tex;
	private FontTextView mPrice2000_Tex;
	private FontEditView mInputPriceEdi;
	private FontTextView mMaxTex;
	private FontTextView mLeftCarCountTex;
	/**
	 * Quick-bid steps as strings. Indexes 0, 1 and 2 feed the three step buttons and are parsed
	 * with Float.parseFloat on click, so each must be numeric.
	 */
	private List<String> mBidPrices;
	private float yuan;
	private float mCurrentPrice;
	
	public NewBidPricePop(final AuctionDetailAc_Ui context) {
		mContext=context;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(context.getResources().getDimensionPixelSize(R.dimen.height297));
		// A fully transparent background keeps the layout's own look while giving the focusable
		// popup a background, which PopupWindow uses to close on outside touches and the back key.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		setFocusable(true);
		setBackgroundDrawable(dw);
		View view=LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.new_chujia_layout, new LinearLayout(context),false);
		mLeftCarCountTex=(FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.left_car_count);
		mChujiaTex=(FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.chu_jia);
		mMaxTex = (FontTextView)view.findViewById(com.example.zhihuangtongerqi.R.id.max_price);
		mChujiaTex.setOnClickListener(this);
		mPrice500_Tex=(FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.price_500);
		mPrice1000_Tex=(FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.price_1000);
		mPrice2000_Tex=(FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.price_2000);
		mPrice500_Tex.setOnClickListener(this);
		mPrice1000_Tex.setOnClickListener(this);
		mPrice2000_Tex.setOnClickListener(this);
		mInputPriceEdi=(FontEditView) view.findViewById(com.example.zhihuangtongerqi.R.id.input_price);
		setContentView(view);
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mContext.setAlphView(View.GONE);
				
			}
		});
		mInputPriceEdi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				String temp=s.toString();
				// Deleting inside afterTextChanged fires this watcher again, so invalid text is
				// trimmed one character at a time until it matches or is empty. Typing 12.345 ends
				// as 12.34, and pasting 12345 ends as 1234.
				if(temp.length()>0){
					boolean isOk=isPriceOk(temp);
					if(!isOk)									
						s.delete(temp.length()-1, temp.length());
				}
				
			}
		});
	}
	/**
	 * The label shows mCurrentPrice after transferYuanToWan, while the unconverted value stays in
	 * mCurrentPrice for the bid checks.
	 */
	public void setCurrentPrice(float currentPrice){
		this.mCurrentPrice=currentPrice;
	    mMaxTex.setText(Html.fromHtml("<font color='#333333'>本车当前最高出价</font><font color='#c80909'>"+TransferPrice.transferYuanToWan(""+mCurrentPrice)+"万元"+"</font>"));

	}
	/**
	 * quickBids needs at least three entries, or get(2) throws.
	 */
	public void setQuickBid(List<String> quickBids){
		this.mBidPrices=quickBids;
		mPrice500_Tex.setText("+"+quickBids.get(0));
		mPrice1000_Tex.setText("+"+quickBids.get(1));
		mPrice2000_Tex.setText("+"+quickBids.get(2));
	}
	public void setCarCount(String car_count){
		mLeftCarCountTex.setText(Html.fromHtml("<font color='#333333'>你当前可对</font><font color='#be0707'>"+car_count+"辆车</font><font color='#333333'>出价</font>"));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.example.zhihuangtongerqi.R.id.price_500:
			// For example, mCurrentPrice 120000 plus step "500" gives yuan 120500, which
			// transferYuanToWan turns into the text placed in the field.
			yuan = mCurrentPrice + Float.parseFloat(mBidPrices.get(0));
			mInputPriceEdi.setText(TransferPrice.transferYuanToWan(yuan +""));
			break;
		case com.example.zhihuangtongerqi.R.id.price_1000:
			yuan = mCurrentPrice + Float.parseFloat(mBidPrices.get(1));
			mInputPriceEdi.setText(TransferPrice.transferYuanToWan(yuan+""));
			break;
		case com.example.zhihuangtongerqi.R.id.price_2000:
			yuan = mCurrentPrice + Float.parseFloat(mBidPrices.get(2));
			mInputPriceEdi.setText(TransferPrice.transferYuanToWan(yuan+""));
			break;
		case com.example.zhihuangtongerqi.R.id.chu_jia:
			String bidPriceStr=mInputPriceEdi.getText().toString();
			if(TextUtils.isEmpty(bidPriceStr)){
				Toast.makeText(mContext, "请输入报价", Toast.LENGTH_SHORT).show();
				return;
			}
			// input is in units of ten thousand yuan
			double bidPrice=Double.parseDouble(bidPriceStr)*10000;
			// Entering 12.5 gives bidPrice 125000, which passes against a current price of 120000;
			// a bid equal to the current price also passes.
			if(bidPrice<mCurrentPrice){
				Toast.makeText(mContext, "你的出价不能低于当前价", Toast.LENGTH_SHORT).show();
				return;
			}
			// The ok callback clears the field so the next opening starts empty, while fail leaves
			// the typed value in place.
			mContext.realRequestBid(bidPrice, new AuctionDetailAc_Data.BidListener() {
				
				@Override
				public void ok(String price) {
					Toast.makeText(mContext, "出价成功", Toast.LENGTH_SHORT).show();
					mInputPriceEdi.setText("");
				}
				
				@Override
				public void fail() {
					Toast.makeText(mContext, "出价失败", Toast.LENGTH_SHORT).show();
				}
			});
			// The popup closes right after the request is issued, without waiting for ok or fail,
			// so those callbacks run while it is already dismissed.
			dismiss();
			break;
		default:
			break;
		}
	}
	// up to four integer digits, optionally followed by a dot and at most two decimals
	private boolean isPriceOk(String inputPrice){
		// The optional group also accepts a bare trailing dot, so 12. passes and the user can go
		// on typing decimals, while 12.345 and 12345 fail.
		String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(inputPrice);
		boolean isOk=false;
		if(matcher.matches()){
			isOk=true;
		}
		return isOk;
	}
}
