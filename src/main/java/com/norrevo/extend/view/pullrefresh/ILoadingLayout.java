package com.norrevo.extend.view.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface for a "Loading Layout", shared by Header and Footer Views.
 * 
 */
public interface ILoadingLayout {

	/**
	 * 设置上拉和下拉显示的Label
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置正在加载的显示的Label
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置释放时显示的Label
	 * @param releaseLabel
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置下拉刷新的字体样式
	 * @param typeface
	 */
	public void setTextTypeface(Typeface typeface);

	/**
	 * 设置最后刷新时间Label
	 * @param label
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置Progress时显示的drawable
	 * @param imageDrawable
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
}
