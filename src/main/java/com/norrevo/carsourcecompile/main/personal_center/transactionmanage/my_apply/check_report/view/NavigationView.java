/*
 * One step of the inspection step navigation: a horizontal LinearLayout wrapping an inflated
 * layout with a step icon, a label and an arrow. mIndex picks the label and the icons from three
 * parallel 10-entry arrays, so it must stay within 0..9. setIndex applies the default look, and
 * changeState switches to the selected icon and a blue label. getViewWidth adds the label's
 * measured width to a width the caller supplies.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.utils.TextAttributeUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

/** 检测步骤导航 **/
public class NavigationView extends LinearLayout {
	//当前步骤的序号
	private int mIndex;
	//导航文字
	private String[] content = { "基本信息", "事故鉴定", "外观检查", "发动机舱", "驾驶舱",
			"启动", "路试", "底盘", "功能性零部件", "等级评定" };
	//默认状态图片
	private int[] defaultImg = { R.drawable.yi1, R.drawable.er1, R.drawable.san1,
			R.drawable.si1, R.drawable.wu1, R.drawable.liu1, R.drawable.qi1,
			R.drawable.ba1, R.drawable.jiu1, R.drawable.shi1 };
	//选中状态图片
	private int[] selectedImg = { R.drawable.yi, R.drawable.er, R.drawable.san,
			R.drawable.si, R.drawable.wu, R.drawable.liu, R.drawable.qi,
			R.drawable.ba, R.drawable.jiu, R.drawable.shi };
	//导航图片
	private ImageView mStepImg;
	//导航文字
	private TextView mCheckContentTex;
	private ImageView mArrowImg;
	private Context mContext;
	
	public NavigationView(Context context) {
		super(context);
		init(context);
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Inflating with a null root drops the layout's root params; addView then applies
		// LinearLayout's default WRAP_CONTENT params.
		View view = LayoutInflater.from(context).inflate(R.layout.navigationview, null);
		mStepImg = (ImageView) view.findViewById(R.id.step_img);
		// The check_content view must be a FontTextView, or this cast throws ClassCastException.
		mCheckContentTex = (FontTextView) view.findViewById(R.id.check_content);
		mArrowImg = (ImageView) view.findViewById(R.id.nav_jiantou);
		addView(view);
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int mIndex) {
		this.mIndex = mIndex;
		defaultState();
	}
	
	/**
	 * 默认状态
	 */
	public void defaultState(){
		mCheckContentTex.setTextColor(Color.parseColor("#333333"));
		// mIndex starts at 0, so the first step shows until setIndex is called. An index outside
		// 0..9 throws ArrayIndexOutOfBoundsException.
		mStepImg.setImageResource(defaultImg[mIndex]);
		mCheckContentTex.setText(content[mIndex]);
		mArrowImg.setImageResource(R.drawable.navjiantou1);
	}
	
	public void changeState(){
		// The label text is not set here and keeps what defaultState wrote. The arrow image is the
		// same one used in the default state.
		mStepImg.setImageResource(selectedImg[mIndex]);
		mCheckContentTex.setTextColor(Color.parseColor("#1081e0"));
		mArrowImg.setImageResource(R.drawable.navjiantou1);
	}
	
	public void hideStepImg(){
		mStepImg.setVisibility(View.GONE);
	}
	
	public int getViewWidth(int otherWidth){
		int imgWidth = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width16);
		// The current step's label and imgWidth go to TextAttributeUtil. Its result is added to
		// otherWidth and truncated to int.
		float textWidth = TextAttributeUtil.getTWidth(mContext, content[mIndex], imgWidth);
		return (int) (otherWidth + textWidth);
	}
}
