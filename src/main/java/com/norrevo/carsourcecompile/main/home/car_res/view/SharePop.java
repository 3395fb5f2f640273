/*
 * A full-screen popup that shows a car's title and lets the user edit its description and price
 * before sharing it. The Share button posts the edited text, together with the car id, the car
 * type and the user_id and auth_code from the application's shared preferences, to /car/v1/share.
 * On success the popup dismisses itself and passes the returned ShareContentEntity to
 * ShareListener. Cancel only dismisses. The price field is filtered while typing so that it always
 * matches the pattern in isOk.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SharePop extends PopupWindow   implements View.OnClickListener{
	private String mCarType;
	private String mCarId;
	private String mTitle;
	private String mCarDes;
	private String mPrice;
	private Context mContext;
	private FontTextView mTitleContentTex;
	private FontEditView mCarDesEdi;
	private FontEditView mPriceEdi;
	private FontTextView mCancelTex;	
	private FontTextView mShareTex;
	private ShareListener mListener;
	/**
	 * car_id and car_type are only kept for the request body; title, description and price fill
	 * the views.
	 */
	public SharePop(Context context,String car_id,String car_type,String title,String carDes,String price,ShareListener shareListener){
		mContext =context;
		mCarId = car_id;
		mCarType =car_type;
		mTitle= title;
		mCarDes =carDes;
		mPrice =price;
		mListener =shareListener;
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(context).inflate(R.layout.edit_share_dialog, new FrameLayout(context), false);
		mTitleContentTex  =(FontTextView)view.findViewById(R.id.title_content);
		mCarDesEdi =(FontEditView)view.findViewById(R.id.car_des);
		mPriceEdi =(FontEditView)view.findViewById(R.id.price);
		// This view id comes from com.easemob.redpacketui.R, and onClick switches on the same
		// constant, so the two must stay the same.
		mCancelTex =(FontTextView)view.findViewById(com.easemob.redpacketui.R.id.cancel);
		mShareTex =(FontTextView)view.findViewById(R.id.share);
		mTitleContentTex.setText(mTitle);
		// Turns the two-character sequence backslash-n into real line breaks so a multi-line
		// description shows correctly; null or empty text is passed through unchanged.
		if(!TextUtils.isEmpty(mCarDes))
		mCarDes =mCarDes.replace("\\n", "\n");			
		mCarDesEdi.setText(mCarDes);
		mPriceEdi.setText(mPrice);
		setFocusable(true);
		// A fully transparent background so only the inflated layout is visible.
		ColorDrawable dw =new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setEvent();
		setContentView(view);
		
	}

	private void setEvent() {
		mCancelTex.setOnClickListener(this);
		mShareTex.setOnClickListener(this);
		mPriceEdi.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// The delete re-triggers this watcher, so trimming repeats until the text matches
				// or is empty: typing a fifth digit on "1234" leaves "1234", and pasted "ab" is
				// trimmed to "".
				if (temp.length() > 0) {
					if (!isOk(temp)) {
						s.delete(temp.length() - 1, temp.length());
					}
				}
			}
		});
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch(v.getId()){
			case com.easemob.redpacketui.R.id.cancel:
				dismiss();
				break;
			case R.id.share:
				String des = mCarDesEdi.getText().toString();
				String price = mPriceEdi.getText().toString();
				requestShareContent(des,price);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * A whole-string match: 1–4 digits, optionally followed by a lone "." or by "." and 1–2
	 * digits. "12." passes, so a decimal can be typed one character at a time; "12.345", ".5" and
	 * "12345" fail.
	 */
	private boolean isOk(String inputPrice) {
		boolean isOk=false;
		String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(inputPrice);
		if(matcher.matches()){
			isOk= true;
		}else{
			isOk = false;
		}
		return isOk;		
	}
	
	public interface ShareListener{
		void  shareContent(ShareContentEntity shareContentEntity);
	}

	/**
	 * Missing credentials are sent as "" (the getString default); share_to is always "1".
	 */
	private void requestShareContent(String description,String price) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("user_id", userId);
		paramsMap.put("auth_code", auth_code);
		paramsMap.put("car_id",mCarId);
		paramsMap.put("car_type",mCarType);
		paramsMap.put("share_to", "1"); 
		paramsMap.put("description", description);
		paramsMap.put("price", price);

		NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/car/v1/share", paramsMap, new CarSourceCompileListener<ShareContentEntity>(mContext) {

			@Override
			public void success(ShareContentEntity shareContentEntity) {
				// The popup closes before the listener runs, so the listener receives the entity
				// after the share dialog is already gone.
				SharePop.this.dismiss();
				
				SharePop.this.mListener.shareContent(shareContentEntity);
			}

		});
	}


}
