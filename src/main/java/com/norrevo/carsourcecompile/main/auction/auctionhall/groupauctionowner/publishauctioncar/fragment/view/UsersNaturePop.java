/*
 * Shows a bottom popup with one wheel of MenuItems and a confirm button that writes into a
 * caller's TextView. One constructor builds a fixed three-entry list whose ids are "1", "2" and
 * "3"; the other takes the caller's list instead. Both keep the list in the list field, which
 * onClick reads again on confirm to get the selected item. That item's title goes into the
 * TextView, and its id is stored in emissionId for callers to read through getEmissionId.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.view;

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
import java.util.List;

public class UsersNaturePop extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View view;
    private TextView sureTextView;
    private WheelView wheelView;
    private TextView contentTextView;
    private List<MenuItem> list;
    /**
     * Starts empty and changes only when the confirm button is pressed or setEmissionId is called.
     */
    private String emissionId = "";

    public UsersNaturePop(Context context, TextView contentTextView) {
        this.context = context;
        this.contentTextView = contentTextView;
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible inside the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // The inflated layout must contain views with the ids sure and wheel_view. Otherwise
        // findViewById returns null and the next call on that view throws.
        view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.bottompop1, null);
        sureTextView = (TextView) view.findViewById(com.example.zhihuangtongerqi.R.id.sure);
        sureTextView.setOnClickListener(this);
        wheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.wheel_view);
        this.setContentView(view);
        // Must run after wheelView has been looked up, because initWheelView hands the items
        // straight to it.
        initWheelView();
    }

    /**
     * Repeats the first constructor's setup but uses the caller's list. The list reference is
     * stored as given and read again on confirm, so it must be non-null and non-empty by then, or
     * list.get(index) fails.
     */
    public UsersNaturePop(Context context, TextView contentTextView, List<MenuItem> modelName) {
        this.context = context;
        this.contentTextView = contentTextView;
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.bottompop1, null);
        sureTextView = (TextView) view.findViewById(com.example.zhihuangtongerqi.R.id.sure);
        sureTextView.setOnClickListener(this);
        wheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.wheel_view);
        this.setContentView(view);
        list = modelName;
        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    private void initWheelView() {
        list = new ArrayList<MenuItem>();
        // Titles and ids are paired by array position. Both arrays must keep the same length and
        // order, or an item gets the wrong id or the loop runs past the shorter array.
        String[] emissions = new String[]{"私户", "公户", "外事车"};
        String[] emissionsIds = new String[]{"1", "2", "3"};
        for (int i = 0; i < emissions.length; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setId(emissionsIds[i]);
            menuItem.setTitle(emissions[i]);
            list.add(menuItem);
        }
        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    public String getEmissionId() {
        return emissionId;
    }

    public void setEmissionId(String emissionId) {
        this.emissionId = emissionId;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tracking calls wrap the whole handler, and the exit call runs whether or not the
        // confirm branch was taken.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the confirm button acts. Any other click leaves the text, emissionId and the popup
        // unchanged.
        if (view.getId() == com.example.zhihuangtongerqi.R.id.sure) {
            // A negative index from the wheel is clamped to 0, so confirming then picks the first
            // item.
            int index = wheelView.getSeletedIndex();
            if (index < 0) {
                index = 0;
            }
            String content = list.get(index).getTitle();
            // The id comes from the same item as the displayed title, so the text and emissionId
            // always refer to one entry.
            emissionId = list.get(index).getId();
            contentTextView.setText(content);
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
