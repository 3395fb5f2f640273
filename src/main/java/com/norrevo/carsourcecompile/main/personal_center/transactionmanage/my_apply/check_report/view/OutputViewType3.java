/*
 * Read-only row that shows a question title and an answer. When select_value is "1" the answer is
 * the item's input text; otherwise it is "无". show() then measures the view under WRAP_CONTENT
 * height through ViewHeightUtil and pins that height in new params, which HandleTypeView reads
 * when it adds the row. save() and getParams() return null, and setCallBack ignores its callbacks.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

import java.util.Map;

public class OutputViewType3 implements InputViewTemplate {

	private Context mContext;
	private View mView;

	private TextView mQuestion_title_tv, mAnswer_content_tv;

	public OutputViewType3(Context context) {
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.output_view_type3,
				null);
		mQuestion_title_tv = (TextView) mView
				.findViewById(R.id.mQuestion_title_tv);
		mAnswer_content_tv = (TextView) mView
				.findViewById(R.id.mAnswer_content_tv);
	}

	@Override
	public View getItem() {
		return mView;
	}

	@Override
	public void show(ChackItem item) {
		mQuestion_title_tv.setText(item.getTitle());
		String message = item.getExtend().getOption().getSelect_value();
		if (TextUtils.equals(message, "1")) {
			// 有
			String inputValue = item.getExtend().getInput().getInputvalue();
			mAnswer_content_tv.setText(inputValue);
		} else {
			// 无
			mAnswer_content_tv.setText("无");
		}
		ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		// Measuring after the answer is set lets a long input value make the row taller.
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				viewHeight);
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
