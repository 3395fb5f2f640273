/*
 * Read-only report row that shows an item title and the entered mileage, taken unchanged from the
 * item's input value. The constructor inflates output_view_type8 once. show(ChackItem) sets both
 * texts and fixes the row height. getItem() returns that view, and the other interface methods do
 * nothing or return null.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

import java.util.Map;

/**
 * 面板8行驶公里  data_type:inputnumber   inputvalue
 * 
 */
public class OutputViewType8_3 implements InputViewTemplate{
	private Context mContext;
	private View mView;
	private TextView mQuestion_title_tv; //问题标题
	private TextView mAnswer_content_tv;
	public OutputViewType8_3(Context mContext) {
		super();
		this.mContext = mContext;
		mView =  LayoutInflater.from(mContext).inflate(R.layout.output_view_type8, null);
		mQuestion_title_tv = mView.findViewById(R.id.mQuestion_title_tv);
		mAnswer_content_tv = mView.findViewById(R.id.mAnswer_content_tv);
	}
	

	@Override
	public View getItem() {
		return mView;
	}

	@Override
	public void setCallBack(HeightCallBack height,KeyBoardCallBack keyBoard) {
		
	}

	@Override
	public void show(ChackItem item) {
		mQuestion_title_tv.setText(item.getTitle());
		// The value is shown exactly as given, with no number formatting or unit added.
		mAnswer_content_tv.setText(item.getExtend().getInput().getInputvalue());
		// The row is measured with WRAP_CONTENT, then pinned to the measured height.
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		//动态计算当前View的高度
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight));
	}

	@Override
	public Map<String, String> save() {
		// Returns null, not a map.
		return null;
	}


	@Override
	public Map<String, String> getParams() {
		return null;
	}

}
