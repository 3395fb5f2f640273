/*
 * Read-only report row that pairs an item title with one of two icons. The constructor inflates
 * output_view_type4 once and keeps the title text and icon views. show(ChackItem) fills them from
 * the item and then fixes the row height, and getItem() returns that same view. Only show()
 * changes anything; the other interface methods do nothing or return null.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

import java.util.Map;

/**
 * 面板4是否结构类  对应data_type:select option
 * 
 * extend["option"].select_value 为 1 时显示对勾，其他值显示叹号
 *
 */
public class OutputViewType4 implements InputViewTemplate{
	private Context mContext;
	private View mView;
	private TextView mQuestion_title_tv; //问题标题
	private ImageView mOk_iv;
	
	public OutputViewType4(Context mContext) {
		super();
		this.mContext = mContext;
		// Inflated with a null root, so the layout root's own params are dropped; show() supplies
		// params instead.
		mView =  LayoutInflater.from(mContext).inflate(R.layout.output_view_type4, null);
		mQuestion_title_tv = mView.findViewById(R.id.mQuestion_title_tv);
		mOk_iv= mView.findViewById(R.id.mOk_iv);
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
		String str = item.getExtend().getOption().getSelect_value();
		Log.e("ws", "--flag---"+ str);
		// TextUtils.equals is null-safe, so a missing value gets the tanhao icon like any value
		// other than "1", for example "0" or "2".
		if(TextUtils.equals(str,"1")){
			mOk_iv.setImageResource(R.drawable.duigou);
		}else{
			mOk_iv.setImageResource(R.drawable.tanhao);
		}

		mQuestion_title_tv.setText(item.getTitle());
		// WRAP_CONTENT is set first so the measurement below sees the content size; the row is
		// then pinned to that measured height.
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		//动态计算当前View的高度
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight));
	}

	@Override
	public Map<String, String> save() {
		// Returns null, not an empty map, as getParams() does; callers must allow for null.
		return null;
	}


	@Override
	public Map<String, String> getParams() {
		return null;
	}

}
