/*
 * Shows a full-screen popup for picking regions, with a letter-indexed expandable list of
 * provinces and a city list that slides out beside it. initData loads provinces grouped by first
 * letter through DBOperation and puts a synthetic nationwide entry under a "#" group at the top.
 * onChildClick and onItemClick toggle flags on province and city entities and keep mSelectMap,
 * keyed by names, in step with those flags. setHotCityList preloads or clears that selection. The
 * bottom button hands the selected names, in the order they were picked, to the AreaCallback and
 * dismisses the popup.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.areaview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.areaview.adapter.NewCityAdapter;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.areaview.adapter.ProvinceAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.extend.R;
import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewAreaPopWindow extends PopupWindow implements CYHZ_BrandViewLayout.OnSelectedListener{

	private Context mContext;
	
	private View mView;
	
	private CYHZ_BrandViewLayout mListview;
	
	private FontTextView mButton;
	
	private ProvinceAdapter mProvinceAdapter;
	
	private NewCityAdapter mCityAdapter;
			
	/**
	 * Section titles, index-aligned with mProvinceList so group i's title matches group i's
	 * provinces.
	 */
	private List<String> groupList ;
	
	private List<List<ProvinceEntity>> mProvinceList; 
	
	/**
	 * Selected province or city names as keys, with the value always "1"; insertion order becomes
	 * the order passed to the callback.
	 */
	private LinkedHashMap<String, String> mSelectMap;
	
	private AreaCallback mCallbcak;
	
	/**
	 * Rebuilt from mSelectMap on each button click and reused as the same instance every time.
	 */
	private List<String> mSelectedList;
	
	/**
	 * Width of the city panel when it is slid out; the code sets 0 alongside slideIn when no city
	 * list is shown.
	 */
	private int listViewWidth;
	
	public NewAreaPopWindow(Context context, AreaCallback selectedCityCallback) {
		this.mContext = context;
		this.mCallbcak = selectedCityCallback;
		listViewWidth = mContext.getResources().getDimensionPixelSize(R.dimen.width160);

		initView();
		initData();
	}


	private void initView() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(com.example.zhihuangtongerqi.R.style.PopupWindowAnimation);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		PopUtil.setPopupWindowTouchModal(this, false);
		// Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
		// layout params be resolved without attaching it to anything.
		mView = LayoutInflater.from(mContext).inflate(com.example.zhihuangtongerqi.R.layout.new_area_pop_layout, new LinearLayout(mContext), false);
		mListview = (CYHZ_BrandViewLayout)mView.findViewById(ViewIds.city_list);
		mButton = (FontTextView)mView.findViewById(ViewIds.textButton);	
		setContentView(mView);
	}
	
	private void initData() {
		
		mSelectedList = new ArrayList<>();
		groupList = new ArrayList<>();
		mProvinceList = new ArrayList<>();
		mSelectMap = new LinkedHashMap<String, String>();

		List<String> letterList = new ArrayList<>();
		letterList.addAll(DBOperation.getFirstList(mContext, true));
		// "#" goes first so the side bar and the groups both begin with the section holding the
		// nationwide entry added below.
		letterList.add(0, "#");

		List<List<ProvinceEntity>> mLists = DBOperation.getProvinceList(mContext, true);
		ProvinceEntity provinceEntity = new ProvinceEntity();
		provinceEntity.setProvinceId("");
		provinceEntity.setProvinceName("全国");
		provinceEntity.setFirst_letter("全部地区");
		List<ProvinceEntity> provinceEntities = new ArrayList<>();
		provinceEntities.add(provinceEntity);
		// The nationwide entry, with an empty id, becomes group 0, child 0; onItemClick reaches it
		// by exactly that position.
		mLists.add(0, provinceEntities);

		
		groupList.addAll(letterList);
		mProvinceList.addAll(mLists);

		mProvinceAdapter = new ProvinceAdapter(mContext);
		mProvinceAdapter.setGroupList(groupList);
		// The adapter gets groupList and mProvinceList themselves, and onChildClick indexes
		// mProvinceList by the clicked positions, so the two must stay aligned with what the
		// adapter shows.
		mProvinceAdapter.setChildData(mProvinceList);
		
		mListview.setExpandableListViewAdapter(mProvinceAdapter);
		mProvinceAdapter.notifyDataSetChanged();
		mListview.setSideBarData(letterList, mContext.getResources().getDimensionPixelSize(R.dimen.width14));
		mListview.expand(true);

		mListview.setListViewWidth(listViewWidth);
		mListview.setSelectedListener(this);
		
		mCityAdapter = new NewCityAdapter(mContext, com.example.zhihuangtongerqi.R.layout.item_city_layout);
		// The city adapter starts empty and is filled only when a province with cities is tapped.
		mListview.setLisViewAdapter(mCityAdapter);
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				// These analytics hooks bracket the handler; the exit call at the end must run
				// after dismiss.
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mSelectedList.clear();
				Set<Map.Entry<String,String>> set;
				Iterator<Map.Entry<String,String>> it;
				// Keys come out in insertion order, so picking A and then B yields [A, B]; an
				// empty map still sends an empty list to the callback.
				if(mSelectMap.size() > 0){
					set = mSelectMap.entrySet();
					it = set.iterator();
					while(it.hasNext()){
						 Map.Entry<String, String> entry  = it.next();  
						 Log.e("ws", "----key-----"+entry.getKey());
						 mSelectedList.add(entry.getKey());
					}
				}
				mCallbcak.select(mSelectedList);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	
	/**
	 * Hides the city panel first. A non-empty list replaces the selection with the given names and
	 * flags the first entity of each letter group whose name is among them. A null or empty list
	 * unflags those entities and empties the map. Only each group's first entity is examined.
	 */
	public void setHotCityList(List<String> cityEntityList) {
		mListview.setListViewWidth(0);
		if(cityEntityList != null && cityEntityList.size() > 0){
			mSelectMap.clear();
			for(int i = 0;i<cityEntityList.size();i++){
				mSelectMap.put(cityEntityList.get(i),"1");
			}
			List<List<ProvinceEntity>> lis = mProvinceAdapter.getChildData();
			
			for(int i = 0;i < lis.size();i++){
				List<ProvinceEntity> provinces = lis.get(i);
				ProvinceEntity provinceEntry = provinces.get(0);	
				Log.e("ws", "--name--" + provinceEntry.getProvinceName());
				if(mSelectMap.containsKey(provinceEntry.getProvinceName())){
					provinceEntry.setFlag(1);
				}else{
					provinceEntry.setFlag(0);
				}
			}
			mProvinceAdapter.notifyDataSetChanged();
		}else{
			if(mSelectMap != null && mSelectMap.size() > 0){
				List<List<ProvinceEntity>> lis = mProvinceAdapter.getChildData();
				for(int i = 0;i < lis.size();i++){
					List<ProvinceEntity> provinces = lis.get(i);
					ProvinceEntity provinceEntry = provinces.get(0);	
					Log.e("ws", "--name--" + provinceEntry.getProvinceName());
					if(mSelectMap.containsKey(provinceEntry.getProvinceName())){
						provinceEntry.setFlag(0);
					}else{
						provinceEntry.setFlag(0);
					}
				}
			}
			mProvinceAdapter.notifyDataSetChanged();
			mSelectMap.clear();
		}
	}
	
	public interface AreaCallback {
		public void select(List<String> selectedCityList);
	}


	/**
	 * There are three cases: the nationwide entry, a province with cities, and a province without
	 * cities.
	 */
	@Override
	public void onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		ProvinceEntity entity = mProvinceList.get(groupPosition).get(childPosition);
		if(entity.getProvinceName().equals("全国")){
			Log.e("ws", "---------jznxfn");
			mListview.slideIn();
			mListview.setListViewWidth(0);
			// Selecting nationwide (flag 0 to 1) clears the map, unflags each group's first entity
			// and empties the city list; tapping it again only unflags it. Its name is never added
			// to mSelectMap, so confirming then reports an empty list.
			if(entity.getFlag() == 0){
				mSelectMap.clear();
				List<List<ProvinceEntity>> list = mProvinceAdapter.getChildData();
				for(int j = 0;j<list.size();j++){
					List<ProvinceEntity> lis = list.get(j);
					ProvinceEntity provinceEntity = lis.get(0);
					provinceEntity.setFlag(0);
				}
				entity.setFlag(1);
				mCityAdapter.getItems().clear();
				mCityAdapter.notifyDataSetChanged();
			}else{
				entity.setFlag(0);
			}
			mProvinceAdapter.notifyDataSetChanged();
		}else{
			List<CityEntity> list = entity.getCityEntities();
			Log.e("ws", "--list.size--" + list.size());
			// With cities present, the panel slides out with them. If the province name itself is
			// selected (for example, through setHotCityList), every city is flagged; otherwise
			// each city's flag mirrors whether its name is in mSelectMap.
			if(list != null && list.size() > 0){
				mListview.setListViewWidth(listViewWidth);
				mListview.slideOut();
				mCityAdapter.getItems().clear();
				mCityAdapter.setItems(list);
				if(mSelectMap.containsKey(entity.getProvinceName())){
					for(int j = 0;j<entity.getCityEntities().size();j++){
						entity.getCityEntities().get(j).setFlag(1);
					}
				}else{
					for(int k = 0;k<list.size();k++){
						CityEntity cityEntry = list.get(k);
						if(mSelectMap.get(cityEntry.getCityName()) != null){
							cityEntry.setFlag(1);
						}else{
							cityEntry.setFlag(0);
						}
					}
				}
				mCityAdapter.notifyDataSetChanged();
			}else{
				// A province without cities acts as a leaf: a tap toggles its flag and adds or
				// removes its name in mSelectMap.
				mListview.setListViewWidth(0);
				mListview.slideIn();
				if(entity.getFlag() == 1){
					entity.setFlag(0);
					mProvinceAdapter.notifyDataSetChanged();
					if(mSelectMap.containsKey(entity.getProvinceName())){
						mSelectMap.remove(entity.getProvinceName());
					}
				}else{
					entity.setFlag(1);
					mProvinceAdapter.notifyDataSetChanged();
					if(!mSelectMap.containsKey(entity.getProvinceName())){
						mSelectMap.put(entity.getProvinceName(), "1");
					}
				}
			}
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		List<CityEntity> list = mCityAdapter.getItems();
		Log.e("ws", "--position--" + position);
		CityEntity entity = list.get(position);
		// Any city tap unflags the nationwide entry at group 0, child 0, so "nationwide" and
		// specific cities are not both marked.
		ProvinceEntity entityPro = mProvinceList.get(0).get(0);
		if(entityPro.getFlag() == 1){
			entityPro.setFlag(0);
			mProvinceAdapter.notifyDataSetChanged();
		}
		Log.e("ws", "---entityPro--" + entityPro.getProvinceName());
		// The "全部城市" row acts as select-all. If it is flagged, every row is unflagged and its name
		// removed. Otherwise every row is flagged and every name except row 0's is added, so the
		// select-all label stays out of the map. For example, [全部城市, A, B] unflagged gives map
		// entries A and B and three flagged rows.
		if(entity.getCityName().equals("全部城市")){
			if(entity.getFlag() == 1){
				for(int j = 0;j<list.size();j++){
					list.get(j).setFlag(0);
					if(mSelectMap.containsKey(list.get(j).getCityName())){
						mSelectMap.remove(list.get(j).getCityName());
					}
				}
			}else{
				for(int j = 0;j<list.size();j++){
					if(j > 0){
						if(!mSelectMap.containsKey(list.get(j).getCityName())){
							mSelectMap.put(list.get(j).getCityName(), "1");
						}
					}
					list.get(j).setFlag(1);
				}
			}
			
		}else{
			// Deselecting one city also clears row 0's flag. Selecting cities one by one never
			// sets it again, even when all of them become selected.
			if(entity.getFlag() == 1){
				list.get(0).setFlag(0);
				entity.setFlag(0);
				if(mSelectMap.containsKey(entity.getCityName())){
					mSelectMap.remove(entity.getCityName());
				}
			}else{
				entity.setFlag(1);
				mSelectMap.put(entity.getCityName(), "1");
			}
		}
		mCityAdapter.notifyDataSetChanged();
		NBSEventTraceEngine.onItemClickExit();
	}
}
