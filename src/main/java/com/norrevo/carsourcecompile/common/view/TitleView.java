/*
 * A title bar that inflates a layout with a back image, optional left text, a center title and
 * right-hand text and image buttons. Left-side taps call the registered listener, or else finish
 * the hosting context, so that context must be an Activity when no listener is set. The right text
 * and right image share this view's onClick, which dispatches by view id to one
 * OnClickRightListener. The back image's tap area is enlarged through a TouchDelegate on its
 * parent.
 */
package com.norrevo.carsourcecompile.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TitleView extends LinearLayout implements View.OnClickListener {

	private View view;
	private ImageView leftView;
	private TextView left_tv;
	private TextView titleView;
	private TextView rightView;
	private ImageView rightImageView;

	/**
	 * Null until set; right-hand taps are then ignored.
	 */
	private OnClickRightListener onClickRightListener;
	
	/**
	 * When null, tapping the back image finishes the Activity.
	 */
	private OnClickLeftListener onClickLeftListener;
	
	/**
	 * When null, tapping the left text finishes the Activity.
	 */
	private OnClickLeftTextListener onClickLeftTextListener;
	
	public TitleView(final Context context) {
		super(context);
		setBackgroundColor(Color.BLUE);
		// Inflated without a parent, then added to this layout at the end of the constructor with
		// match-parent size.
		view = LayoutInflater.from(context).inflate(R.layout.title, null);
		leftView = (ImageView) view.findViewById(R.id.left);
		left_tv = (TextView) view.findViewById(R.id.left_tv);
		titleView = (TextView) view.findViewById(com.norrevo.extend.R.id.title);
		rightView = (TextView) view.findViewById(R.id.right);
		rightImageView = (ImageView) view.findViewById(R.id.right_img);
		rightView.setOnClickListener(this);
		rightImageView.setOnClickListener(this);
		// 扩大左侧返回按钮的点击区域
		Rect bounds = new Rect();
		// The rectangle is in the parent's coordinates, anchored at its top-left and sized by two
		// dimension resources, so taps in that area reach the back image.
		bounds.top = 0;
		bounds.bottom = bounds.top + context.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height45);
		bounds.left = 0;
		bounds.right = bounds.left + context.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width70);
		TouchDelegate touchDelegate = new TouchDelegate(
				bounds, leftView);
		// The delegate goes on the back image's direct parent, which must be a View; a parent
		// holds one delegate, so setting another replaces it.
		View parent = (View) leftView.getParent();
		parent.setTouchDelegate(touchDelegate);
		leftView.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (onClickLeftListener != null) {
					onClickLeftListener.onClickLeft();
				} else {
					((Activity) context).finish();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		left_tv.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (onClickLeftTextListener != null) {
					onClickLeftTextListener.onClickLeftText();
				} else {
					((Activity) context).finish();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Fills this layout with the inflated bar in both directions.
		this.addView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

	}

	public void setTitleViewText(String title) {
		titleView.setText(title);
	}

	public void setRightViewText(String title) {
		// Shown again on every call, so text set here is visible even if the view was hidden.
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(title);
	}

	public void setRightImageView(int resId) {
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setImageResource(resId);
	}
	
	/**
	 * Swaps the back image for a text button; a null listener means a tap finishes the Activity.
	 */
	public void setLeftText (String leftText,OnClickLeftTextListener onClickLeftTextListener) {
		leftView.setVisibility(View.GONE);
		left_tv.setVisibility(View.VISIBLE);
		left_tv.setText(leftText);
		this.onClickLeftTextListener = onClickLeftTextListener;
	}

	public void setRightImageViewGone() {
		rightImageView.setVisibility(View.GONE);
	}

	public void setOnClickRightListener(
			OnClickRightListener onClickRightListener) {
		this.onClickRightListener = onClickRightListener;
	}
	
	public void setOnClickLeftListener (OnClickLeftListener onClickLeftListener){
		this.onClickLeftListener = onClickLeftListener;
	}

	public View getRightView() {
		return rightView;
	}

	/**
	 * Both callbacks share one interface, so implementers must supply both even if they use only
	 * one.
	 */
	public interface OnClickRightListener {
		public void onClickRight();

		public void onClickRightImageView();
	}
	
	public interface OnClickLeftTextListener {
		public void onClickLeftText();
	}
	
	public interface OnClickLeftListener {
		public void onClickLeft();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only the right text and right image are registered with this listener; any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.right:
			if (onClickRightListener != null) {
				onClickRightListener.onClickRight();
			}
			break;
		case R.id.right_img:
			if (onClickRightListener != null) {
				onClickRightListener.onClickRightImageView();
			}
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
