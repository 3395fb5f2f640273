/*
 * Read-only report row that shows an item title and turns the selected option code into a key-set
 * count. The constructor inflates output_view_type6 once. show(ChackItem) fills the title and
 * answer text and then fixes the row height. getItem() returns that same view, and the remaining
 * interface methods do nothing or return null.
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
 * 面板6钥匙套数  对应data_type:select option
 * 
 */
public class OutputViewType6_3 implements InputViewTemplate{
	private Context mContext;
	private View mView;
	private TextView mQuestion_title_tv; //问题标题
	private TextView mAnswer_content_tv;
	
	public OutputViewType6_3(Context mContext) {
		super();
		this.mContext = mContext;
		// A null root means the XML root params are not applied, which is why show() sets params
		// itself.
		mView =  LayoutInflater.from(mContext).inflate(R.layout.output_view_type6, null);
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
		// Codes "1" to "4" become 1套 to 4套, so "3" shows 3套; any other code, null included, leaves
		// the previous answer text.
		if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"1")) {
			mAnswer_content_tv.setText("1套");
		}else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"2")) {
			mAnswer_content_tv.setText("2套");
		}else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"3")) {
			mAnswer_content_tv.setText("3套");
		}else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"4")) {
			mAnswer_content_tv.setText("4套");
		}
		// The row is measured with WRAP_CONTENT, then pinned to the measured height.
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		//动态计算当前View的高度
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight));
	}

	@Override
	public Map<String, String> save() {
		// Returns null rather than a map; callers must handle null.
		return null;
	}


	@Override
	public Map<String, String> getParams() {
		return null;
	}

}
