/*
 * Bottom color picker like the plain color popup, but without its empty-id first entry: it offers
 * seventeen options, and the last has id "-1". Confirm writes the title, with two leading spaces,
 * into the given TextView, stores the id and dismisses the popup. The id can also be set directly,
 * and the next confirm replaces it.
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
import java.util.List;

public class ExColorBottomPop extends PopupWindow implements View.OnClickListener {
	private Context context ;
	private View view;
	private TextView sureTextView ;
	private WheelView wheelView ;
	private TextView contentTextView ;
	private List<MenuItem> list;
	private String colorId ;
	public ExColorBottomPop(Context context, TextView textView) {
		this.context=context;
		this.contentTextView = textView ;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        this.setAnimationStyle(R.style.AnimBottom);  
        this.setFocusable(true);  
        ColorDrawable dw = new ColorDrawable(0x00000000);  
        this.setBackgroundDrawable(dw);  
        view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.bottompop1, null);  
        sureTextView = (TextView)view.findViewById(com.example.zhihuangtongerqi.R.id.sure);
        sureTextView.setOnClickListener(this);
        wheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.wheel_view);
        this.setContentView(view);  
        initWheelView();
    } 
	
	private void initWheelView() {
		list = new ArrayList<>();
		String[] colors = {"白色", "橙色", "粉色", "褐色", "黑色", "红色", "黄色", "灰色", "金色", "橘色", "蓝色", "绿色", "米色", "银色", "紫色", "棕色", "其他"};
		// The arrays are parallel; the first sixteen ids run from 1 to 16 in the same color order
		// as the plain popup, and the final entry maps to "-1".
		String[] colorIds = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16","-1"};

		for(int i=0;i<colors.length;i++){
			MenuItem menuItem = new MenuItem() ;
			menuItem.setId(colorIds[i]);
			menuItem.setTitle(colors[i]);
			list.add(menuItem) ;
		}
		wheelView.setOffset(2);
		wheelView.setItems(list);
	}
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v.getId() == com.example.zhihuangtongerqi.R.id.sure){
			int index = wheelView.getSeletedIndex() ;
			//未选中时可能取到-1
			if(index<0){
				index = 0;
			}
			String content = list.get(index).getTitle() ;
			colorId = list.get(index).getId() ;
			// Two spaces are prepended to the title, so text read back from the TextView includes
			// them.
			contentTextView.setText("  "+content);
			dismiss(); 
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Returns null until confirm or setColorId has run.
	 */
	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	
	

}
