/*
 * Bottom popup for picking a year range on two wheels. Start years run from MIN_YEAR to the
 * current year, and the end wheel offers at most mEndYearsNum years, beginning at the chosen start
 * year. Choosing a start year rebuilds the end list as a window over a copy of the start list and
 * resets the end wheel to its first item. Confirm reads both wheels, writes the range into the
 * given TextView and stores both years for getStartYear and getEndYear.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ExTimeBottomPop extends PopupWindow implements View.OnClickListener {

    private TextView sure ;
    private WheelView yearWheelView, endYearWheelView;
    private TextView contentTextView;
    private final int MIN_YEAR = 2000 ;
    /**
     * Default length of the end-year window, used by the two-argument constructor.
     */
    public final static int DEFAULT_END_YEARS_NUM = 4 ;
    private int mEndYearsNum;
    /**
     * Both stay empty strings until confirm is pressed.
     */
    private String mYear = "", mEndYear = "";
    /**
     * endYearList is later a subList view over tempList, so it reflects tempList's contents and is
     * reassigned each time tempList is refilled.
     */
    private List<MenuItem> yearList, endYearList, tempList;

    public ExTimeBottomPop(Context context, TextView textView, int endYearsNum) {

        this.contentTextView = textView;
        this.mEndYearsNum = endYearsNum;

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.extimepop, null);
        yearWheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.year_wheel);
        endYearWheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.month_wheel);
        sure = (TextView)view.findViewById(com.example.zhihuangtongerqi.R.id.sure_view);
        sure.setOnClickListener(this);
        this.setContentView(view);
        initWheelYear();
    }
    
    public ExTimeBottomPop(Context context, TextView textView) {
    
    	this(context,textView,DEFAULT_END_YEARS_NUM);
    }

    private void initWheelYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        yearList = new ArrayList<>();
        endYearList = new ArrayList<>();
        tempList = new ArrayList<>();

        // If the current year is Y, the loop adds Y - 1999 items, one for each year from 2000
        // through Y.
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
            public void onSelected(int serialNumber, int selectedIndex, MenuItem item) {
                ExTimeBottomPop.this.tempList.clear();
                ExTimeBottomPop.this.tempList.addAll(ExTimeBottomPop.this.yearList);
                // With 10 years, a window of 4 and selectedIndex 8, 4 >= 10 - 8 holds, so the end
                // list is indices 8 to 9 (two years); with selectedIndex 2, 4 < 8, so it is
                // indices 2 to 5 (four years starting at the start year).
                if (mEndYearsNum >= yearList.size() - selectedIndex) {
                    ExTimeBottomPop.this.endYearList = tempList.subList(selectedIndex, yearList.size());
                } else
                    ExTimeBottomPop.this.endYearList = tempList.subList(selectedIndex, selectedIndex + mEndYearsNum);

                endYearWheelView.setItems(endYearList);
                // Selecting index 0 makes the default end year equal to the chosen start year.
                endYearWheelView.setSeletion(0);
            }
        });
        // Before any start year is chosen, the end list is the full year list, and the wheel shows
        // its first mEndYearsNum years, which matches a start at index 0.
        this.endYearList.addAll(this.yearList);
        endYearWheelView.setOffset(2);
        endYearWheelView.setItems(endYearList.subList(0, mEndYearsNum));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Negative indexes fall back to 0 on both wheels, so an untouched wheel yields its first
        // item.
        int index1 = yearWheelView.getSeletedIndex();
        if(index1 < 0){
            index1 = 0;
        }
        int index2 = endYearWheelView.getSeletedIndex();
        if(index2 < 0){
            index2 = 0;
        }
        mYear = yearList.get(index1).getTitle();
        mEndYear = endYearList.get(index2).getTitle();
        // A start year S and end year E are shown as "S年 - E年".
        contentTextView.setText(mYear + "年" + " - " + mEndYear + "年");
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    public String getStartYear() {
        return this.mYear;
    }
    
    public String getEndYear() {
    	return this.mEndYear ;
    }


    /**
     * Computes the current year again and returns it as a string; this is the same upper bound the
     * start wheel uses.
     */
    public String getMaxYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR); // 获取当前年份
        return year + "";
    }

}
