/*
 * Adds an optional IConfigParams callback to the list fragment. Without a callback, pulls behave
 * as in the base class. With one, each pull first calls pullDown or pullUp on the callback. It
 * then runs the same-direction load when mIsFirst is true and the opposite one when it is false;
 * nothing in this class changes mIsFirst.
 */
package com.norrevo.carsourcecompile.common.base.baselistfragment;

import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;

import java.util.HashMap;

public abstract class ExBaseListFragment<T extends BaseModel> extends
		BaseListFragment<T> {

	private IConfigParams mConfigParams;
	protected boolean mIsFirst = true;

	public interface IConfigParams {
		public void pullDown();

		public void pullUp();

		public HashMap<String, Object> getConfigParams();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase pullToRefreshBase) {
		if (mConfigParams == null) {
			super.onPullDownToRefresh(pullToRefreshBase);
		} else {
			mConfigParams.pullDown();
			if (mIsFirst) {
				super.onPullDownToRefresh(pullToRefreshBase);
			} else {
				super.onPullUpToRefresh(pullToRefreshBase);
			}
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase pullToRefreshBase) {
		if (mConfigParams == null) {
			super.onPullUpToRefresh(pullToRefreshBase);
		} else {
			mConfigParams.pullUp();
			if (mIsFirst) {
				super.onPullUpToRefresh(pullToRefreshBase);
			} else {
				super.onPullDownToRefresh(pullToRefreshBase);
			}
		}
	}

	/**
	 * 设置参数配置回调
	 */
	public void setIConfigParams(IConfigParams configParams) {
		this.mConfigParams = configParams;
	}
}
