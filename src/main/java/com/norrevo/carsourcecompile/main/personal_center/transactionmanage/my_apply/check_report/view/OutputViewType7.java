/*
 * Read-only report row for a documents item whose selected value is a bit mask: bits 1, 2, 4 and 8
 * add 行驶证, 登记证, 保险单 and 其他, in that order. show(ChackItem) either shows the 无 text or decodes the
 * mask into a list of names. It then inflates one sub-layout into the certificate container: two
 * slots for one or two names, four slots for three or more. The row height is fixed after the
 * content is added, and getItem() returns the single inflated view.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 面板7证照  对应data_type:select option
 * 
 * 0 表示无，否则按位组合：
 * 		行驶证 1   登记证 2   保险单 4   其他 8
 * 		以上类型同时存在，为十进制求和
 * 
 */
public class OutputViewType7 implements InputViewTemplate{
	private Context mContext;
	private View mView;
	private TextView mQuestion_title_tv; //问题标题
	private TextView mAnswer_content_wu_tv;
	private RelativeLayout mAnswer_certify_rl;
	
	public OutputViewType7(Context mContext) {
		super();
		this.mContext = mContext;
		mView =  LayoutInflater.from(mContext).inflate(R.layout.output_view_type7, null);
		mQuestion_title_tv = mView.findViewById(R.id.mQuestion_title_tv);
		mAnswer_content_wu_tv = mView.findViewById(R.id.mAnswer_content_wu_tv);
		mAnswer_certify_rl = mView.findViewById(R.id.mAnswer_certify_rl);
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
		// Names are added in bit order, so list positions follow 1, 2, 4, 8 and skip any absent
		// bits.
		List<String> checkAnswerList = new ArrayList<String>();
		mQuestion_title_tv.setText(item.getTitle());
		// "0" shows only the 無 text and hides the certificate container.
		if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"0")) {
			mAnswer_content_wu_tv.setVisibility(View.VISIBLE);
			mAnswer_certify_rl.setVisibility(View.GONE);
			mAnswer_content_wu_tv.setText("无");
		}else {
			mAnswer_content_wu_tv.setVisibility(View.GONE);
			mAnswer_certify_rl.setVisibility(View.VISIBLE);
			// An empty or null value skips decoding and shows the wu text view without setting its
			// text. A non-numeric value makes Integer.parseInt throw NumberFormatException.
			if(!TextUtils.isEmpty(item.getExtend().getOption().getSelect_value())) {
				int index = Integer.parseInt(item.getExtend().getOption().getSelect_value());
				// For example, "11" is 8+2+1, so the list becomes 行驶证, 登记证, 其他.
				if(((index & 1) == 1)) {
					checkAnswerList.add("行驶证");
				}
				if(((index & 2) == 2)) {
					checkAnswerList.add("登记证");
				}
				if(((index & 4) == 4)) {
					checkAnswerList.add("保险单");
				}
				if(((index & 8) == 8)) {
					checkAnswerList.add("其他");
				}
				// Three or four names use content_7_2; with three, as for "11", four_tv is left
				// untouched.
				if(checkAnswerList.size() > 2) {
					View twoContentRl = LayoutInflater.from(mContext).inflate(R.layout.content_7_2, null);
					TextView one_tv = twoContentRl.findViewById(R.id.one_tv);
					TextView two_tv = twoContentRl.findViewById(R.id.two_tv);
					TextView three_tv = twoContentRl.findViewById(R.id.three_tv);
					TextView four_tv = twoContentRl.findViewById(R.id.four_tv);
					one_tv.setText(checkAnswerList.get(0));
					two_tv.setText(checkAnswerList.get(1));
					three_tv.setText(checkAnswerList.get(2));
					if(checkAnswerList.size() == 4) {
						if(!TextUtils.isEmpty(checkAnswerList.get(3))) {
							four_tv.setText(checkAnswerList.get(3));
						}
					}
					mAnswer_certify_rl.addView(twoContentRl);
				}else {
					// One or two names use content_7_1; a single name goes into two_tv, so "4"
					// puts 保险单 there and leaves one_tv unset.
					View oneContentRl = LayoutInflater.from(mContext).inflate(R.layout.content_7_1, null);
					TextView one_tv = oneContentRl.findViewById(R.id.one_tv);
					TextView two_tv = oneContentRl.findViewById(R.id.two_tv);
					if(checkAnswerList.size() == 2) {
						one_tv.setText(checkAnswerList.get(0));
						two_tv.setText(checkAnswerList.get(1));
					}else {
						two_tv.setText(checkAnswerList.get(0));
					}
					mAnswer_certify_rl.addView(oneContentRl);
				}
			}else {
				mAnswer_content_wu_tv.setVisibility(View.VISIBLE);
				mAnswer_certify_rl.setVisibility(View.GONE);
			}
		}
		// The row is measured with WRAP_CONTENT after the sub-layout is added, then pinned to that
		// height.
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
