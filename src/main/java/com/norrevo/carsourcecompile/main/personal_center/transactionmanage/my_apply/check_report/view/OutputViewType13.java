/*
 * Read-only check-report row that shows a question title plus either a tick or an error text,
 * chosen by the option's select_value. show() fills the row and then fixes its height. It measures
 * the view with WRAP_CONTENT height through ViewHeightUtil and replaces the params with that exact
 * height, which HandleTypeView reads when it adds the row. save() and getParams() return null and
 * setCallBack ignores its arguments, so the row adds no request data and is never resized through
 * callbacks.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

import java.util.Map;

public class OutputViewType13 implements InputViewTemplate {

	private Context mContext;
	private View mView;
	private TextView mQuestion_title_tv, mError_content_tv;
	private ImageView mOk_iv;

	public OutputViewType13(Context context) {
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.output_view_type13, null);
		mQuestion_title_tv = (TextView) mView
				.findViewById(R.id.mQuestion_title_tv);
		mError_content_tv = (TextView) mView
				.findViewById(R.id.mError_content_tv);
		mOk_iv = (ImageView) mView.findViewById(R.id.mOk_iv);
	}

	@Override
	public View getItem() {
		return mView;
	}

	@Override
	public void show(ChackItem item) {
		// title
		mQuestion_title_tv.setText(item.getTitle());

		// select_value
		/** 1：显示对号；0：显示错误内容 **/
		String index = item.getExtend().getOption().getSelect_value();
		// TextUtils.equals accepts null, so a missing select_value matches neither branch and the
		// visibilities stay as inflated.
		if (TextUtils.equals(index, "1")) {
			mError_content_tv.setVisibility(View.GONE);
			mOk_iv.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals(index, "0")) {
			mError_content_tv.setVisibility(View.VISIBLE);
			mOk_iv.setVisibility(View.GONE);
			// inputvalue
			mError_content_tv.setText(item.getExtend().getInput().getInputvalue());
			// Only in the "0" case do both the error text and the title turn red.
			mError_content_tv.setTextColor(mContext.getResources().getColor(
					R.color.red));
			mQuestion_title_tv.setTextColor(mContext.getResources().getColor(
					R.color.red));
		}
		android.view.ViewGroup.LayoutParams lp1 = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		// Setting WRAP_CONTENT first gives the measurement a content-sized height, and the second
		// params pin that value, so a measured 180 px becomes a fixed 180 px row.
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		mView.setLayoutParams(lp);

	}

	@Override
	public Map<String, String> save() {
		return null;
	}
	
	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public void setCallBack(HeightCallBack height, KeyBoardCallBack keyBoard) {
	}
}
