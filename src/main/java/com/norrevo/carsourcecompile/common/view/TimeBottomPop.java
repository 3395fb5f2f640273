/*
 * A bottom popup with two wheels for picking a year and a month, which writes the choice into the
 * TextView passed to the constructor. Years run from MIN_YEAR through the current year and months
 * from 1 to 12. When the current year is selected, the month wheel is cut down to the current
 * month. Confirming reads both wheel indices as positions in yearList and monthList, clamps
 * negatives to 0, sets the text, stores the year for getYear and dismisses.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.extend.view.wheelview.MenuItem;
import com.norrevo.extend.view.wheelview.WheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.easeui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeBottomPop extends PopupWindow implements View.OnClickListener {

	/**
	 * Lowest year offered on the year wheel.
	 */
	private final int MIN_YEAR = 2000;

	protected WheelView yearWheelView;

	protected WheelView monthWheelView;

	protected TextView contentTextView;

	protected List<MenuItem> yearList;

	protected List<MenuItem> monthList;

	/**
	 * Stays empty until the user confirms, so getYear returns "" before then.
	 */
	protected String mYear = "";

	private TextView sure;

	public TimeBottomPop(Context context, TextView view) {
		contentTextView = view;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AnimBottom);
		setFocusable(true);
		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		View view1 = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.timepop,
				null);
		yearWheelView = (WheelView) view1.findViewById(com.example.zhihuangtongerqi.R.id.year_wheel);
		monthWheelView = (WheelView) view1.findViewById(com.example.zhihuangtongerqi.R.id.month_wheel);
		sure = (TextView) view1.findViewById(com.example.zhihuangtongerqi.R.id.sure_view);
		sure.setOnClickListener(this);
		setContentView(view1);
		// Both wheels are filled in the constructor, and monthList starts with all twelve months.
		initMonthWheel();
		initWheelYear();
	}

	private void initWheelYear() {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		int year = now.get(Calendar.YEAR);
		yearList = new ArrayList<MenuItem>();
		// Inclusive loop: in a current year of 2024 this yields 25 items, "2000" through "2024",
		// each with id and title both set to the year string.
		for (int i = MIN_YEAR; i <= year; i++) {
			MenuItem menuItem = new MenuItem();
			menuItem.setId(i + "");
			menuItem.setTitle(i + "");
			yearList.add(menuItem);
		}
		yearWheelView.setOffset(2);
		yearWheelView.setItems(yearList);
		yearWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, int index, MenuItem item) {
				// Each year selection rebuilds the month list for that year.
				checkMoth(item);
			}
		});
	}

	private void initMonthWheel() {
		monthList = new ArrayList<MenuItem>();
		for (int j = 1; j <= 12; j++) {
			MenuItem menuItem = new MenuItem();
			menuItem.setTitle(j + "");
			menuItem.setId(j + "");
			monthList.add(menuItem);
		}
		monthWheelView.setOffset(2);
		monthWheelView.setItems(monthList);
	}

	// 选中当前年份时只显示到当前月份
	private void checkMoth(MenuItem item) {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		int maxYear = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the loop bound maxMonth + 1: in April MONTH is 3, so
		// months 1 to 4 are offered.
		int maxMonth = now.get(Calendar.MONTH);
		String year = item.getTitle();
		String maxYearName = String.valueOf(maxYear);
		// Matching is on the title string, so it relies on titles being plain year numbers as
		// built in initWheelYear.
		if (year.equals(maxYearName)) {
			// The field is replaced rather than cleared, so onClick indexes the same list the
			// wheel was last given.
			monthList = new ArrayList<MenuItem>();
			for (int j = 1; j <= maxMonth + 1; j++) {
				MenuItem mItem = new MenuItem();
				mItem.setTitle(j + "");
				mItem.setId(j + "");
				monthList.add(mItem);
				monthWheelView.setItems(monthList);
			}
		} else {
			// Any earlier year restores all twelve months.
			initMonthWheel();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int yearIndex = yearWheelView.getSeletedIndex();
		// A negative index is treated as the first entry.
		if (yearIndex < 0) {
			yearIndex = 0;
		}
		int monthIndex = monthWheelView.getSeletedIndex();
		if (monthIndex < 0) {
			monthIndex = 0;
		}
		// For example, year index 3 gives "2003" and month index 6 gives "7", so the text becomes
		// 2003年7月.
		mYear = yearList.get(yearIndex).getTitle();
		String month = monthList.get(monthIndex).getTitle();
		contentTextView.setText(mYear + "年" + month + "月");
		dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}

	public String getYear() {
		return mYear;
	}

	/**
	 * Computed fresh from the clock on each call and independent of the selection.
	 */
	public String getMaxYear() {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		int year = now.get(Calendar.YEAR);
		return year + "";
	}

}
