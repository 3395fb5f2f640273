/*
 * Bottom popup for choosing an emission standard on a wheel, from either a built-in list of five
 * levels or a list supplied by the caller. Both constructors inflate the same layout and wire the
 * confirm button. On confirm, the chosen title goes into the given TextView, its id goes into
 * emissionId for getEmissionId, and the popup closes.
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

public class EmissionBottomPop extends PopupWindow implements View.OnClickListener {   
  
    private View view;   
    private TextView sureTextView ;
	private WheelView wheelView ; 
	private TextView contentTextView ; 
	private List<MenuItem> list;
	/**
	 * Starts as an empty string, not null, and stays so until a confirm or a setEmissionId call
	 * changes it.
	 */
	private String emissionId = "";
	private Context context ;
    public EmissionBottomPop(Context context, TextView textView) {   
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
    
    /**
     * The caller's list is kept by reference as list, so onClick reads titles and ids from the
     * same list the wheel shows; later changes to that list change what confirm reports.
     */
    public EmissionBottomPop(Context context, TextView textView,List<MenuItem> emissionList) {   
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
        list= emissionList;
        wheelView.setOffset(2);
		wheelView.setItems(emissionList);
    }  
    
	private void initWheelView() {
		list = new ArrayList<>();
		// Parallel arrays in which entry i has id i + 1, so the third entry has id "3".
		String[] emission = {"国 1", "国 2", "国 3", "国 4", "国 5"};
		String[] emissionIds = {"1", "2", "3", "4", "5"};
	
		for(int i=0;i<emission.length;i++){
			MenuItem menuItem = new MenuItem() ;
			menuItem.setId(emissionIds[i]);
			menuItem.setTitle(emission[i]);
			list.add(menuItem) ;
		}
		
		wheelView.setOffset(2);
		wheelView.setItems(list);
	}
	
	
	public String getEmissionId() {
		return emissionId;
	}

	/**
	 * A preset value is overwritten by the next confirm.
	 */
	public void setEmissionId(String emissionId) {
		this.emissionId = emissionId;
	}
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v.getId() == com.example.zhihuangtongerqi.R.id.sure){
			int index = wheelView.getSeletedIndex() ;
			// A negative index from the wheel falls back to the first entry, so confirming with
			// nothing selected reports the first item.
			if(index<0){
				index = 0;
			}
			String content = list.get(index).getTitle() ;
			emissionId = list.get(index).getId() ;
			contentTextView.setText(content);
			dismiss(); 
		}
		NBSEventTraceEngine.onClickEventExit();
	}
    
}
