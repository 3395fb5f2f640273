/*
 * A tab view for the top of the home screen, made of a text label and an icon. Every constructor
 * inflates car_res_tab and adds it as a child. The public methods switch the text colour and icon
 * between the default, selected, ascending and descending looks.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

/**
 * 首页顶部tab的自定义view
 *
 */
public class TabView extends LinearLayout {
	private ImageView mImg;
	private FontTextView mTabName;
	// 背景图的状态,0:初始状态，1:被选中的状态
	private int[] mStateImages = new int[] { R.drawable.car_re_xia_btn, R.drawable.car_res_shang_btn };
	private int mIndex;

	public TabView(Context context) {
		super(context);
		init(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflated without attaching, then added with addView so the layout becomes this view's
		// child.
		View view = LayoutInflater.from(context).inflate(R.layout.car_res_tab, new LinearLayout(context), false);
		mTabName = (FontTextView) view.findViewById(R.id.tab_name);
		mImg = (ImageView) view.findViewById(R.id.tab_pic);
		this.addView(view);
	}

	public void defaultState() {
		mTabName.setTextColor(Color.parseColor("#333333"));
		mImg.setImageResource(mStateImages[0]);
	}

	public void changeState() {
		mTabName.setTextColor(Color.parseColor("#1081e0"));
		mImg.setImageResource(mStateImages[1]);
	}
	/**
	 * Keeps the default text colour but shows the ascending icon; setDESCDra does the same with
	 * the descending icon.
	 */
	public void setASCDra(){
		mTabName.setTextColor(Color.parseColor("#333333"));
		mImg.setImageResource(R.drawable.didaogao);
	}
	public void setContent(String content){
		mTabName.setText(content);
	}
	public void setDESCDra(){
		mTabName.setTextColor(Color.parseColor("#333333"));
		mImg.setImageResource(R.drawable.gaodaodi);
	}
}
