/*
 * Reuses the inherited bottom time picker. On confirm it writes the chosen year and month into the
 * target TextView as year, hyphen, two-digit month, then closes the pop.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.TimeBottomPop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductDatePop extends TimeBottomPop {
    public ProductDatePop(Context context, TextView contentTextView) {
        super(context, contentTextView);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // This handler reacts to any clicked view without checking its id. A negative wheel index
        // is clamped to 0, so the lookup falls back to the first entry instead of throwing.
        int index1 = yearWheelView.getSeletedIndex();
        if (index1 < 0) {
            index1 = 0;
        }
        int index2 = monthWheelView.getSeletedIndex();
        if (index2 < 0) {
            index2 = 0;
        }
        // The year is stored in the inherited mYear field, so it is still readable after the pop
        // is dismissed.
        mYear = yearList.get(index1).getTitle();

        String month_old = monthList.get(index2).getTitle();
        String month_new;

        // pad single-digit months to two digits
        if (month_old.length() == 1) {
            month_new = "0" + month_old;
        } else {
            month_new = month_old;
        }

        // For example, a year title Y with month title "3" gives "Y-03", while "12" is left as is
        // and gives "Y-12".
        contentTextView.setText(mYear + "-" + month_new);
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
