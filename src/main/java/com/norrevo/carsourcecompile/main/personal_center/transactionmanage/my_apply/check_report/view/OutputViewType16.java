/*
 * Read-only row that shows only the item's title in a single TextView. show() sets the text,
 * measures the view under WRAP_CONTENT height through ViewHeightUtil and fixes the params at that
 * height, which HandleTypeView reads when it adds the row. save() and getParams() return null, and
 * setCallBack ignores its callbacks.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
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

public class OutputViewType16 implements InputViewTemplate {

	private Context mContext;
	private View mView;
	private TextView mType_16_check_content;

	public OutputViewType16(Context context) {
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.output_view_type_16, null);
		mType_16_check_content = (TextView) mView
				.findViewById(R.id.type_16_check_content);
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
	public View getItem() {
		return mView;
	}

	@Override
	public void show(ChackItem item) {
		mType_16_check_content.setText(item.getTitle());
		ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		// Measuring after setText makes the height reflect the new title, for example a title that
		// wraps onto two lines.
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				viewHeight);
		mView.setLayoutParams(lp);
	}

	/**
	 * Empty, so HandleTypeView's height callback never resizes this row.
	 */
	@Override
	public void setCallBack(HeightCallBack height, KeyBoardCallBack keyBoard) {
	}
}
