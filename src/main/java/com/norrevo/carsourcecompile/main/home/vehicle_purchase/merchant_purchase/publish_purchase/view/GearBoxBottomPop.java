/*
 * Bottom popup for choosing a gearbox option from a wheel of four fixed entries. The constructor
 * sizes and styles the window, inflates its layout and fills the wheel. Tapping the confirm view
 * writes the chosen title into the caller's TextView, stores the matching id for getGearId, and
 * dismisses the popup.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.view;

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
import java.util.List;

public class GearBoxBottomPop extends PopupWindow implements View.OnClickListener{
    private View view;
    private WheelView wheelView;
    private TextView sureTextView;
    private List<MenuItem> list;
    /**
     * Id of the last confirmed entry. It is null until the confirm view is first tapped, and the
     * empty string when the first entry is confirmed.
     */
    private String gearId;
    private Context context;

    /**
     * TextView supplied by the caller. Its text is overwritten on each confirm.
     */
    private TextView contentTextView;

    public GearBoxBottomPop(Context context, TextView textView) {
        super();
        this.context = context;
        this.contentTextView = textView;
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置动画
        this.setAnimationStyle(R.style.AnimBottom);
        //设置可以获取焦点
        this.setFocusable(true);
        //设置PopupWindow背景，像素格式透明，自然设置PopupWindow内部背景色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Inflated with no parent, so the width and height set on the popup above decide its size.
        view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.bottompop1, null);
        sureTextView = (TextView) view.findViewById(com.example.zhihuangtongerqi.R.id.sure);
        sureTextView.setOnClickListener(this);
        wheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.wheel_view);

        setContentView(view);
        // Must run after wheelView is looked up, because it hands the items straight to that view.
        initWheelView();
    }

    private void initWheelView() {
        list = new ArrayList<>();
        // Titles and Ids are parallel arrays that must keep the same length; entry i pairs
        // titles[i] with Ids[i], so index 2 yields "手动" with "MT". A title added without an id
        // makes the loop throw ArrayIndexOutOfBoundsException.
        String[] titles = new String[]{"不限","自动","手动","手自一体"};
        String[] Ids = new String[]{"","AT","MT","AMT"};
        for(int i = 0; i <titles.length;i++){
            MenuItem menuItem = new MenuItem();
            menuItem.setId(Ids[i]);
            menuItem.setTitle(titles[i]);
            list.add(menuItem);
        }

        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    public String getGearId(){
        return  gearId;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit trace calls bracket the handler, so an early return added here would
        // skip the exit call.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() ==  com.example.zhihuangtongerqi.R.id.sure) {
            int index = wheelView.getSeletedIndex();
            // A negative index is clamped to 0, so list.get never receives it and the first entry,
            // with its empty id, is used.
            if(index < 0){
                index = 0;
            }
            String content = list.get(index).getTitle();
            gearId = list.get(index).getId();
            // Two spaces are prepended, so callers reading this text back get a padded title.
            contentTextView.setText("  "+content);
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
