/*
 * A full-screen popup lists price options that can be toggled, and it reports the ticked labels
 * when the commit button is pressed. getModels turns the price strings into PriceModel rows and
 * indexes them by label in mHash. A tap flips a row's isSelect flag and adds or removes its label
 * in mSelectList. reShow restores an earlier selection through mHash before the popup is shown
 * again. Pressing commit dismisses the popup and hands mSelectList to the SelectCallBack.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.priceview;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PricePop extends PopupWindow implements AdapterView.OnItemClickListener {
    private PriceAdapter mAdapter;
    /**
     * Maps each price label to its row model, so reShow can find rows by label; it is rebuilt on
     * each getModels call.
     */
    private HashMap<String, PriceModel> mHash;
    private String[] mPrices;
    private List<String> mSelectList;
    private ListView mListView;

	public PricePop(Context context,String[] prices, final SelectCallBack callBack){
	   setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	   setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	   setAnimationStyle(R.style.PopupWindowAnimation);
	   setFocusable(true);
	   setOutsideTouchable(true);
	   PopUtil.setPopupWindowTouchModal(this, false);
       View view = LayoutInflater.from(context).inflate(R.layout.price_pop_layout, new FrameLayout(context), false);
       view.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
		
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			NBSEventTraceEngine.onClickEventEnter(v, this);
			PricePop.this.dismiss();
			// The callback receives the live mSelectList rather than a copy, so later taps also
			// change the list the caller holds.
			callBack.select(mSelectList);
			NBSEventTraceEngine.onClickEventExit();
		}
	});
       view.setFocusable(true);
       view.setFocusableInTouchMode(true);

       view.setOnKeyListener(new View.OnKeyListener() {

           @Override
           public boolean onKey(View v, int keyCode, KeyEvent event) {
               Log.e("sj","pop keyListener");
               // Only the key-down of BACK dismisses, so the matching key-up does not act twice;
               // returning false leaves the event unconsumed.
               if (event.getAction() == KeyEvent.ACTION_DOWN) {
                   if(keyCode==KeyEvent.KEYCODE_BACK){
                       Log.e("sj","pop keyListener");

                       PricePop.this.dismiss();
                   }
               }
               return false;
           }
       });
       
       mPrices = prices;
       mListView = (ListView)view.findViewById(com.easemob.redpacketui.R.id.list);
       mAdapter = new PriceAdapter(context, R.layout.auction_price_pop_item);
       mListView.setAdapter(mAdapter);
       List<PriceModel> list = getModels(prices);
       mAdapter.addAll(list);
       mListView.setOnItemClickListener(this);
       setContentView(view);
       // This list is created after the adapter is filled, and no selection can happen before the
       // constructor returns.
       mSelectList = new ArrayList<String>();
	}
	
	/**
	 * A non-empty list adds to the current ticks without clearing them. Labels not found in mHash
	 * are ignored, and rows already ticked are skipped so mSelectList gets no duplicates. For
	 * example, with prices {"A","B"} and "A" ticked, reShow(["B","X"]) ticks "B", ignores "X", and
	 * leaves mSelectList as ["A","B"].
	 */
	public void reShow(List<String> selectList){
		if(selectList != null && selectList.size() > 0){
			for(String select : selectList){
				PriceModel model = mHash.get(select);
				if(model != null && !model.isSelect){
					model.isSelect = true;
					mSelectList.add(select);
				}
			}
			
		}else{
			// A null or empty list resets the popup by clearing the ticks and rebuilding fresh
			// unticked models, which also replaces mHash.
			mSelectList.clear();
			mAdapter.clear();
			mAdapter.addAll(getModels(mPrices));
		}
		mAdapter.notifyDataSetChanged();
	}
	
	
	private List<PriceModel> getModels(String[] content){
		List<PriceModel> list = new ArrayList<PriceModel>();
		mHash = new HashMap<String,PriceModel>();
		// If a label appears twice, both rows are listed but mHash keeps only the later model, so
		// reShow can tick only that one.
		for(String str : content){
		   PriceModel model = new PriceModel();
		   model.priceContent = str;
		   model.isSelect = false;
		   list.add(model);
		   mHash.put(str, model);
		}
		return list;
	}

	class PriceAdapter extends ArrayAdapter<PriceModel>{
        private int mResId;
        private Context mContext;
		public PriceAdapter(Context context, int resource) {
			super(context, resource);
			mResId = resource;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// No holder is used, so both child views are looked up on every bind.
			if(convertView == null){
			    view = LayoutInflater.from(mContext).inflate(R.layout.auction_price_pop_item, parent, false);
			}
			FontTextView tv = (FontTextView)view.findViewById(R.id.price_content);
			tv.setText(getItem(position).priceContent);
			ImageView img = (ImageView)view.findViewById(R.id.select_flag);
			if(getItem(position).isSelect){
				img.setVisibility(View.VISIBLE);
			}else{
				// GONE takes the tick out of the layout, unlike the INVISIBLE used in the province
				// list.
				img.setVisibility(View.GONE);
			}
			return view;
		}
		
	}

	public interface SelectCallBack {
		void select(List<String> list);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		PriceModel model = mAdapter.getItem(position);
		if(model.isSelect){
			model.isSelect = false;
			// This removes the first matching label string, which is the one added for this row
			// because reShow never adds duplicates.
			mSelectList.remove(model.priceContent);
		}else{
			model.isSelect = true;
			mSelectList.add(model.priceContent);
		}
		mAdapter.notifyDataSetChanged();
		NBSEventTraceEngine.onItemClickExit();
	}

}
