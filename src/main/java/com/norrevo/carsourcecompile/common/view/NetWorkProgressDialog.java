/*
 * Shows a modal loading dialog whose content is a frame-animated 64dp image above a white caption,
 * stacked in a vertical layout. The constructor builds the views once, and each show() attaches
 * them as content and starts the animation. dismiss() stops the animation again. The owner
 * activity is set only when the context is an Activity.
 */
package com.norrevo.carsourcecompile.common.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

public class NetWorkProgressDialog extends ProgressDialog {
	ImageView pro;

	TextView con;

	LinearLayout layout;

	AnimationDrawable animationDrawable;

	public NetWorkProgressDialog(Context context) {
		super(context, ProgressDialog.THEME_HOLO_LIGHT);
		setActivity(context);
		init();
	}

	private void setActivity(Context activity) {
		if (activity instanceof Activity) {
			this.setOwnerActivity((Activity) activity);
		}
	}

	private void init() {
		layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		pro = new ImageView(getContext());
		con = new TextView(getContext());
		pro.setBackgroundResource(R.drawable.progressdialog2);
		// The cast holds only if the background resource is an animation-list drawable; this one
		// instance is started in show and stopped in dismiss.
		animationDrawable = (AnimationDrawable) pro.getBackground();
		// 64dp square, converted by dip2px so the image keeps the same physical size on every
		// screen density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(getContext(), 64), dip2px(getContext(), 64));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(pro, 0, params);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the caption spans the width and its
		// height fits the text.
		layout.addView(con, 1, new LinearLayout.LayoutParams(-1, -2));
		con.setText("加载中...");
		con.setTextColor(Color.WHITE);
		con.setTextSize(16);
		con.setGravity(Gravity.CENTER);
	}

	
	/**
	 * 设置点击屏幕时Dialog不消失
	 */
	public void setCancelUseful(){
		setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 设置Backkey按钮不关闭Dialog
	 */
	public void setCancelByBack(){
		this.setCancelable(false);
	}
	
	/**
	 * 设置ProgressDialog的标题
	 * @param title 标题
	 */
	public void configTitle(String title){
		con.setText(title);
	}
	
	@Override
	public void show() {
		super.show();
		// Content is set after super.show(), replacing the default progress layout with the one
		// built in init; that layout is reused on every show.
		setContentView(layout);
		animationDrawable.start();
	}

	@Override
	public void dismiss() {
		try {
			// Any exception from dismissing is printed and swallowed; if super.dismiss throws, the
			// stop call below is skipped.
			super.dismiss();
			animationDrawable.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 7dp at density 1.5 gives
		// 10.5 + 0.5 = 11.
		return (int) (dpValue * scale + 0.5f);
	}
	
}
