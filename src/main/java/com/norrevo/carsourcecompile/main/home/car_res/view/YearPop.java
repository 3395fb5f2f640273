/*
 * Shows a full-width, non-focusable popup with a two-thumb year slider whose range runs from a
 * fixed minimum year up to the device's current calendar year. When the user lifts a finger from
 * the slider, the popup reads the chosen lower and upper years, passes them to the listener given
 * at construction, and dismisses itself. The constructor configures the window and inflates the
 * content, then init wires the slider, so the slider exists before any touch can reach it.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.extend.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.Calendar;

/**
 * 选择年份的弹窗
 */
public class YearPop extends PopupWindow {
    /**
     * Root of the inflated year layout; init looks the slider up inside it, so it must be set
     * before init runs.
     */
    private View mView;
    /** 选择年份的view */
    private BothWaySildeBar mBothSlideBar;
    /** 最小年份 */
    private static final int MIN_YEAR = 2000;
    /** 选定年份的监听器 */
    private SelectedYearListener mSelectedYearListener;

    public interface SelectedYearListener {
        /** 选定年份的回调方法 */
        void selectYear(int minYear, int maxYear);
    }

    public YearPop(Context context, SelectedYearListener selectedYearListener) {
        // Must be non-null: the slider's touch-up callback calls it without a check every time.
        mSelectedYearListener = selectedYearListener;

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.height170));
        setAnimationStyle(com.example.zhihuangtongerqi.R.style.PopupWindowAnimation);
        setFocusable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The throwaway LinearLayout only supplies layout params for the inflated root; with
        // attachToRoot false the view is not added to it and is installed by setContentView
        // instead.
        mView = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.year_layout, new LinearLayout(context), false);
        setContentView(mView);

        init();
    }

    private void init() {
        mBothSlideBar = (BothWaySildeBar) mView.findViewById(ViewIds.select_year_view);
        // The upper bound is read from the device clock each time a popup is built, so the
        // selectable range grows by one when the calendar year changes.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Log.e("sj", "currentYear:" + currentYear);
        mBothSlideBar.performForYear(MIN_YEAR, currentYear, new BothWaySildeBar.SildeTouchUpObserver() {
            @Override
            public void sildeTouchUp() {
                int min = mBothSlideBar.getMin();
                int max = mBothSlideBar.getMax();
                mSelectedYearListener.selectYear(min, max);
                // Closing right after reporting means the caller gets one selection per touch-up
                // and never has to dismiss the popup itself.
                dismiss();
            }
        });
    }
}
