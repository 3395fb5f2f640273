/*
 * Read-only report row that shows an item title and turns the selected option code into an
 * operating-category label. The constructor inflates output_view_type5 once. show(ChackItem) fills
 * both text views and then fixes the row height. getItem() returns that same view, and the
 * remaining interface methods do nothing or return null.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;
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
 * 面板5营运类别  对应data_type:select option
 * 
 */
public class OutputViewType5_3 implements InputViewTemplate{
	private Context mContext;
	private View mView;
	private TextView mQuestion_title_tv; //问题标题
	private TextView mAnswer_content_tv;
	
	public OutputViewType5_3(Context mContext) {
		super();
		this.mContext = mContext;
		// A null root means the XML root params are not applied; show() sets params before
		// measuring.
		mView =  LayoutInflater.from(mContext).inflate(R.layout.output_view_type5, null);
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
		// The codes map "1" to 非运营, "2" to 营运 and "3" to 营转非; any other value, null included,
		// leaves the answer view's previous text in place.
		if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"1")) {
			mAnswer_content_tv.setText("非运营");
		}else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"2")) {
			mAnswer_content_tv.setText("营运");
		}else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"3")) {
			mAnswer_content_tv.setText("营转非");
		}
		// The row is measured with WRAP_CONTENT, then its height is fixed to the measured value so
		// it keeps that size.
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		//动态计算当前View的高度
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight));
	}

	@Override
	public Map<String, String> save() {
		return null;
	}


	@Override
	public Map<String, String> getParams() {
		return null;
	}

}
