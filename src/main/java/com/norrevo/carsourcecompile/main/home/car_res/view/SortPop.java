/*
 * A popup of fixed height listing six sort options. Tapping a row hides every check icon, shows
 * that row's icon and records the row's sort code. The code is then passed to
 * SelectedSortListener, the popup is dismissed, and CarSourceActivity.setState(0, 0) is called.
 * The inflated view is reused, so the last check icon stays visible the next time the popup opens.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 车源页面排序的排序类型PopupWindow
 *
 */
public class SortPop extends PopupWindow implements View.OnClickListener {
	/**
	 * Sort codes passed to the listener. They are not consecutive; rows sort_1 to sort_6 map, in
	 * order, to DEFAULT, ASCENDING, DESCENDING, NEW, OLD and ONLY_PRICE_DOWN in onClick.
	 */
	public static final int DEFAULT_SORT = 0;
	public static final int ASCENDING_SORT = 3;
	public static final int DESCENDING_SORT = 4;
	public static final int NEW_SORT = 1;
	public static final int OLD_SORT = 10;
	public static final int ONLY_PRICE_DOWN = 110;
	private SelectedSortListener mListener;
	private Context mContext;
	private FrameLayout mSortFra_1;
	private FrameLayout mSortFra_2;
	private FrameLayout mSortFra_3;
	private FrameLayout mSortFra_4;
	private FrameLayout mSortFra_5;
	private FrameLayout mSortFra_6;
	private ImageView mSelectImg_1;
	private ImageView mSelectImg_2;
	private ImageView mSelectImg_3;
	private ImageView mSelectImg_4;
	private ImageView mSelectImg_5;
	private ImageView mSelectImg_6;
	/**
	 * Holds the last chosen code and starts at 0, which equals DEFAULT_SORT.
	 */
	private int sortType;

	public SortPop(Context context, SelectedSortListener listener) {
		this.mListener = listener;
		this.mContext = context;
		setWidth(LayoutParams.MATCH_PARENT);
		// The height comes from a dimension resource in com.norrevo.extend.R, not from this app's
		// R.
		setHeight(context.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height276));
		setAnimationStyle(R.style.PopupWindowAnimation);
		// Inflated with attachToRoot false, so view is the layout's own root, and the temporary
		// LinearLayout only supplies layout parameters.
		View view = LayoutInflater.from(context).inflate(R.layout.sort_pop, new LinearLayout(context), false);
		mSortFra_1 = (FrameLayout) view.findViewById(R.id.sort_1);
		mSortFra_2 = (FrameLayout) view.findViewById(R.id.sort_2);
		mSortFra_3 = (FrameLayout) view.findViewById(R.id.sort_3);
		mSortFra_4 = (FrameLayout) view.findViewById(R.id.sort_4);
		mSortFra_5 = (FrameLayout) view.findViewById(R.id.sort_5);
		mSortFra_6 = (FrameLayout) view.findViewById(R.id.sort_6);
		mSelectImg_1 = (ImageView) view.findViewById(R.id.select_1);
		mSelectImg_2 = (ImageView) view.findViewById(R.id.select_2);
		mSelectImg_3 = (ImageView) view.findViewById(R.id.select_3);
		mSelectImg_4 = (ImageView) view.findViewById(R.id.select_4);
		mSelectImg_5 = (ImageView) view.findViewById(R.id.select_5);
		mSelectImg_6 = (ImageView) view.findViewById(R.id.select_6);
		mSortFra_1.setOnClickListener(this);
		mSortFra_2.setOnClickListener(this);
		mSortFra_3.setOnClickListener(this);
		mSortFra_4.setOnClickListener(this);
		mSortFra_5.setOnClickListener(this);
		mSortFra_6.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);

		switch (v.getId()) {
		case R.id.sort_1:
			// Hiding all six icons before showing one keeps exactly one check mark visible.
			hideAllSelectImg();
			mSelectImg_1.setVisibility(View.VISIBLE);
			sortType = DEFAULT_SORT;
			break;
		case R.id.sort_2:
			hideAllSelectImg();
			mSelectImg_2.setVisibility(View.VISIBLE);
			sortType = ASCENDING_SORT;
			break;
		case R.id.sort_3:
			hideAllSelectImg();
			mSelectImg_3.setVisibility(View.VISIBLE);
			sortType = DESCENDING_SORT;
			break;
		case R.id.sort_4:
			hideAllSelectImg();
			mSelectImg_4.setVisibility(View.VISIBLE);
			sortType = NEW_SORT;
			break;
		case R.id.sort_5:
			hideAllSelectImg();
			mSelectImg_5.setVisibility(View.VISIBLE);
			sortType = OLD_SORT;
			break;

		case R.id.sort_6:
			hideAllSelectImg();
			mSelectImg_6.setVisibility(View.VISIBLE);
			sortType = ONLY_PRICE_DOWN;
			break;
		}
		// The listener is called on each click, followed by dismissal and an activity state reset;
		// mContext must be a CarSourceActivity for that cast.
		if (mListener != null) {
			mListener.selectSort(sortType);
		}
		dismiss();
		((CarSourceActivity) mContext).setState(0, 0);
		NBSEventTraceEngine.onClickEventExit();

	}

	/**
	 * GONE rather than INVISIBLE, so hidden icons take no space in their rows.
	 */
	private void hideAllSelectImg() {
		mSelectImg_1.setVisibility(View.GONE);
		mSelectImg_2.setVisibility(View.GONE);
		mSelectImg_3.setVisibility(View.GONE);
		mSelectImg_4.setVisibility(View.GONE);
		mSelectImg_5.setVisibility(View.GONE);
		mSelectImg_6.setVisibility(View.GONE);
	}

	public interface SelectedSortListener {
		void selectSort(int sortType);
	}

}
