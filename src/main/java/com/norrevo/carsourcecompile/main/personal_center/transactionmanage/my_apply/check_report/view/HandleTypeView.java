/*
 * Hosts a vertical list of InputViewTemplate rows inside a ScrollView. reset() must run before
 * rows are added, so that the LinearLayout is vertical and attached as the ScrollView's child.
 * Each row's height comes from the layout params its template already set, and a height callback
 * lets the template resize that row later.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.abs.TypeViewGroupInterface;

import java.util.Map;

public class HandleTypeView implements TypeViewGroupInterface {

	private LinearLayout mLin;
	private Context mContext;
	private ScrollView mScrollView;
	private InputViewTemplate mInputViewTemplate;

	public HandleTypeView(Context mContext, ScrollView scrollView) {
		this.mScrollView = scrollView;
		this.mContext = mContext;
		mLin = new LinearLayout(mContext);
	}

	public void reset() {
		mLin.setOrientation(LinearLayout.VERTICAL);
		mLin.removeAllViews();
		// A ScrollView accepts only one child, so it is emptied before mLin is added again; this
		// lets reset be called repeatedly.
		mScrollView.removeAllViews();
		mScrollView.addView(mLin, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mScrollView.scrollTo(0, 0);
	}

	@Override
	public void addItem(InputViewTemplate inputViewTemplate) {
		// Only the most recently added template is kept, so getRequestParams returns that
		// template's save() alone.
		mInputViewTemplate = inputViewTemplate;
		final View view = inputViewTemplate.getItem();
		class MyHeightCallBack implements HeightCallBack {

			@Override
			public void heightChange(float newHeight) {
				// After the addView below, getLayoutParams() returns the LinearLayout.LayoutParams
				// created there, so this resizes the row inside mLin.
				view.getLayoutParams().height = (int) newHeight;
			}
		}
		class MyKeyBoardCallBack implements KeyBoardCallBack {

			@Override
			public void needKeyBoard(View v) {
			}

		}
		inputViewTemplate.setCallBack(new MyHeightCallBack(),
				new MyKeyBoardCallBack());
		// The template's show() must already have set layout params, or this throws
		// NullPointerException. The output rows here set an exact measured height.
		int height = view.getLayoutParams().height;
		mLin.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}

	public LinearLayout getLin() {
		return mLin;
	}

	@Override
	public Map<String, String> getRequestParams() {
		return mInputViewTemplate.save();
	}
}
