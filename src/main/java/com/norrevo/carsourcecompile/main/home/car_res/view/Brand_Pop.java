/*
 * A full-screen popup for picking a car brand or series filter. The top part is a grid of
 * previously visited series, led by an aggregate entry. Tapping a grid entry selects that series,
 * or all of them, and reports the ids through the callback. In edit mode, a tap instead deletes
 * the entry on the server. Below the grid is an indexed, expandable brand list sorted by first
 * letter. Picking a brand loads its series from the local database into a right-hand list, and
 * picking a series reports both and closes the popup. Each choice is also written through
 * StateSaveUtil, and setHotBrandData reads it back to restore the highlight when the grid is
 * refilled.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.brandview.ExSideView;
import com.norrevo.carsourcecompile.common.view.brandview.ExpandableSideAdapter;
import com.norrevo.carsourcecompile.common.view.brandview.FirstLetterCompare;
import com.norrevo.carsourcecompile.common.view.brandview.ModelSideAdapter;
import com.norrevo.carsourcecompile.common.view.brandview.ProduceEntityListUtil;
import com.norrevo.carsourcecompile.common.view.brandview.SeriesSideAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.SeriesGridAdapter;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Brand_Pop extends PopupWindow implements
		ExSideView.ExSideItemClickListener, ExSideView.OnUpOrDownSlipListener, View.OnClickListener,
		PopupWindow.OnDismissListener {
	protected Context mContext; 

    protected View mView; 
	protected GridView mGridView; 
	protected FontTextView mBrandCountTex; 
	protected ImageView mDeleteImg; 
	protected ExSideView exSideView; 
	protected FrameLayout mHeadContainer; 

	private SeriesGridAdapter mGridAdapter; 

	/**
	 * brandId and mBrandName are set when a brand is tapped in the side list and read again when a
	 * series is tapped, so a series pick depends on an earlier brand pick.
	 */
	private String brandId; 
	/**
	 * Brand lists per group, indexed [group][child] in the same order as groupList;
	 * getExSideItemImdex reads the tapped brand from here.
	 */
	List<List<BrandEntity>> childList; 
	private List<String> groupList; 
	private ExpandableSideAdapter expandableSideAdapter; 
	/**
	 * Backs the right-hand series list: a leading all-series entry followed by the tapped brand's
	 * rows from the local database.
	 */
	private List<SeriesEntity> seriesList = new ArrayList<SeriesEntity>(); 
	private List<NetModelEntity> modelList = new ArrayList<NetModelEntity>(); 
	private SeriesSideAdapter seriesSideAdapter; 
	private ModelSideAdapter modelSideAdapter; 
	private String seriesName; 
	private String mBrandName;

	private BrandSeriesModelIdCallBack brandSeriesModelIdCallBack; 

	public Brand_Pop(Context context, List<BrandEntity> brandEntityList,  
			List<SeriesEntity> brandList,
			BrandSeriesModelIdCallBack brandSeriesModelIdCallBack) {
		// Both lists are stored before initView and initData run, because initData builds the grid
		// adapter and the side list from them.
		this.mContext = context; 
		this.brandEntityList = brandEntityList; 
		this.mSeriesList = brandList; 

		this.brandSeriesModelIdCallBack = brandSeriesModelIdCallBack; 
		initView(); 
		initData(); 
	}

	protected void initView() {
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.PopupWindowAnimation);
		this.setFocusable(true);
		this.setOutsideTouchable(true); 
		PopUtil.setPopupWindowTouchModal(this, false);
		mView = LayoutInflater.from(mContext)
				.inflate(R.layout.brand_layout, null);
		exSideView = (ExSideView) mView.findViewById(R.ViewIds.brand_list);
		exSideView.setOnUpOrDownSlipListener(this);
		mGridView = (GridView) mView.findViewById(R.ViewIds.brand_grid);
		mBrandCountTex = (FontTextView) mView
				.findViewById(R.ViewIds.brand_count);
		mDeleteImg = (ImageView) mView.findViewById(R.ViewIds.delete_btn);
		mHeadContainer = (FrameLayout) mView
				.findViewById(R.ViewIds.head_container);
		mDeleteImg.setOnClickListener(this);
		this.setOnDismissListener(this); 
		this.setContentView(mView);

	}

	private void initData() {
		mGridAdapter = new SeriesGridAdapter(mContext, mSeriesList);
		mGridView.setAdapter(mGridAdapter);
		mBrandCountTex.setText("访问过的品牌" + " (" + mSeriesList.size() + ")"); 
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// State values used in this class: 1 marks the leading aggregate entry, 2 the
				// selected entry and 0 any other. In edit mode only state-0 entries can be
				// deleted, so the aggregate entry and the current selection stay.
				int state = mSeriesList.get(position).getState(); 

				// in edit mode a tap deletes the item, otherwise it selects it
				if (mGridAdapter.getFlag()) {
					if (state == 0) {
						SeriesEntity seriesEntity = mSeriesList.get(position); 
						String series_ids = seriesEntity.getSeries_id(); 
						removeHotBrand(series_ids, position); 
					}
				} else {
					// Resets every entry to 0 and the first to 1 before the tapped entry is set to
					// 2, so at most one entry is highlighted.
					defaultGrid(); 
					SeriesEntity brand = mSeriesList.get(position); 
					brand.setState(2); 
					if (brandSeriesModelIdCallBack != null) {
						// Position 0 is the aggregate entry, so it reports every visited series id
						// joined by commas instead of a single id.
						if (position == 0) {
							// The ('1','8') tag is cleared before the ('1','16') unit is replaced;
							// the side-list handlers do the reverse, so each path clears the
							// other's key first.
							StateSaveUtil.clearTag("1", "8"); 
							StateSaveUtil.replaceUnit("1", "16", "series_ids",
									getSeriesIds(mSeriesList), "全部访问过的品牌"); 
							brandSeriesModelIdCallBack.getBrandSeriesModelId("",
									"", getSeriesIds(mSeriesList), "", "品牌");
						} else {
							StateSaveUtil.clearTag("1", "8"); 
							StateSaveUtil.replaceUnit("1", "16", "series_ids",
									brand.getSeries_id(), brand.getSeries()); 
							brandSeriesModelIdCallBack.getBrandSeriesModelId("",
									"", brand.getSeries_id(), "",
									brand.getSeries());
						}
						// The popup is dismissed only when a callback is set; without one, the
						// highlight changes but the popup stays open.
						dismiss(); 
					}
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});

		mView.setFocusable(true);
		mView.setFocusableInTouchMode(true);
		// On key-down, Back dismisses the popup and resets the host's tabs. The cast requires a
		// CarSourceActivity context. Returning false lets the key event go on to other handlers.
		mView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("sj", "pop keyListener");
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Log.e("sj", "pop keyListener");
						dismiss(); 
						((CarSourceActivity) mContext).tabDefaultState();
					}
				}
				return false;
			}
		});

		// The sort and the placeholder insert below change the caller's list in place.
		Collections.sort(brandEntityList, new FirstLetterCompare());
		groupList = ProduceEntityListUtil.getGroupList(brandEntityList); 
		// The '#' group and the placeholder brand with first letter '#' are both put at index 0,
		// giving an all-brands entry at the top that getExSideItemImdex treats as group 0.
		groupList.add(0, "#"); 

		BrandEntity brandEntity = new BrandEntity(); 
		brandEntity.setBrand_id(""); 
		brandEntity.setBrand("全部品牌"); 
		brandEntity.setFirst_letter("#"); 
		brandEntityList.add(0, brandEntity); 

		childList = ProduceEntityListUtil.getChildList(groupList,
				brandEntityList);

		expandableSideAdapter = new ExpandableSideAdapter(mContext, groupList,
				childList);
		exSideView.setExpandableSideAdapter(expandableSideAdapter);
		exSideView.setSideBar(groupList);
		exSideView.setExSideItemClickListener(this);
		exSideView.setThirdSidesetVisibility(false); 
	}

	/**
	 * Replaces the grid contents with a new aggregate entry (state 1, empty ids) followed by data,
	 * then marks the entries saved under ('1','16') as selected. For each stored unit, the first
	 * entry whose series id equals the stored value is marked. If the stored alias is the
	 * aggregate label, the scan stops at index 0 and marks the aggregate entry. The count excludes
	 * the aggregate entry: 3 visited series make a list of 4 and show a count of 3.
	 */
	public void setHotBrandData(List<SeriesEntity> data) {
		mSeriesList.clear(); 
		SeriesEntity brandEntity = new SeriesEntity(); 
		brandEntity.setSeries("全部访问过的品牌"); 
		brandEntity.setSeries_id(""); 
		brandEntity.setBrand_id(""); 
		brandEntity.setBrand(""); 
		brandEntity.setState(1); 
		mSeriesList.add(brandEntity); 
		mSeriesList.addAll(data); 

		List<StateSaveUtil.UnitData> units = StateSaveUtil.fetchUnitsForTagOrtype("1", "16");
		for (int i = 0; i < units.size(); i++) {
			String vale = units.get(i).getValue(); 
			String name = units.get(i).getAlias(); 
			for (int j = 0; j < mSeriesList.size(); j++) {
				SeriesEntity seriesEntity = mSeriesList.get(j); 
				String series_ids = seriesEntity.getSeries_id(); 
				if (TextUtils.equals(vale, series_ids)) {
					seriesEntity.setState(2); 

					break;
				} else if (TextUtils.equals(name, "全部访问过的品牌")) {
					seriesEntity.setState(2); 

					break;
				}
			}
		}
		mGridAdapter.notifyDataSetChanged(); 
		mBrandCountTex.setText("访问过的品牌" + " (" + (mSeriesList.size() - 1) + ")"); 
	}

	/**
	 * Joins the series ids of every entry after index 0 with commas and drops the trailing comma.
	 * For example, [aggregate, id 12, id 7] gives "12,7", and a list holding only the aggregate
	 * entry gives an empty string.
	 */
	private String getSeriesIds(List<SeriesEntity> data) {
		StringBuffer sb = new StringBuffer(); 
		int size = data.size(); 
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				continue; 
			} else {
				SeriesEntity brand = data.get(i); 
				String series_ids = brand.getSeries_id();
				sb.append(series_ids + ","); 
			}
		}
		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length()); 
		}
		Log.e("sj", "getCityIds:" + sb);
		return sb.toString(); 
	}

	public void defaultGrid() {
		int size = mSeriesList.size(); 
		for (int i = 0; i < size; i++) {
			SeriesEntity series = mSeriesList.get(i); 
			series.setState(0); 
			if (i == 0) {
				series.setState(1); 
			}
		}
	}

	private void removeHotBrand(String series_ids, final int pos) {
		// Credentials come from the application's shared preferences and default to empty strings
		// when absent.
		String user_id = CarSourceApplication.getApplication().getShare()
				.getString("user_id", ""); 
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", ""); 
		HashMap<String, String> params = new HashMap<String, String>(); 
		params.put("user_id", user_id); 
		params.put("auth_code", auth_code); 
		params.put("series_ids", series_ids); 
		// The entry is captured now, while pos is still valid. The list changes only in success,
		// so the tile stays in the grid until the server replies.
		final SeriesEntity target = mSeriesList.get(pos);
		NetWorking.getInstance(mContext).post(
				Urls.BASE_URL + "/recommend/delete_series", params,
				new CarSourceCompileListener(mContext) {
					@Override
					public void success(String result) {
						// Removes the entry captured at tap time, so earlier removals do not shift
						// which entry goes.
						mSeriesList.remove(target); 
						mGridAdapter.notifyDataSetChanged(); 
						mBrandCountTex.setText("访问过的品牌" + " ("
								+ mSeriesList.size() + ")");
					}
				});
	}

	@Override
	public void getExSideItemImdex(int exSideGroupPosition,
			int exSideChildPosition) {
		// Stores the selected group and child on the adapter and redraws it so the tapped brand is
		// highlighted.
		expandableSideAdapter.selectedChildId = exSideChildPosition; 
		expandableSideAdapter.selectedGroupId = exSideGroupPosition; 
		expandableSideAdapter.notifyDataSetChanged(); 

		BrandEntity brand = childList.get(exSideGroupPosition).get(
				exSideChildPosition); 

		brandId = brand.getBrand_id(); 
		mBrandName = brand.getBrand();
		seriesList.clear();
		// Any group other than 0 is a real brand: the series list gets a leading all-series entry,
		// and the brand is stored under ('1','8'). Group 0 is the all-brands placeholder: the left
		// panel is hidden, both tags are cleared, an empty brand id with the all-brands label is
		// reported, and the popup closes.
		if (exSideGroupPosition != 0) {
			SeriesEntity allSeries = new SeriesEntity("全部车系", "", "", "");
			seriesList.add(allSeries); 
			StateSaveUtil.clearTag("1", "16"); 
			StateSaveUtil
					.replaceUnit("1", "8", "brand_ids", brandId, mBrandName); 
		} else {
			exSideView.isShowLeft = false;

			exSideView.hideLeftView();
			StateSaveUtil.clearTag("1", "16"); 
			StateSaveUtil.clearTag("1", "8"); 
			StateSaveUtil
					.replaceUnit("1", "8", "brand_ids", "", "全部品牌"); 
			brandSeriesModelIdCallBack.getBrandSeriesModelId("", "全部品牌", "",
					"", ""); 
			dismiss(); 
		}

		// Each brand tap reads that brand's series from the local database and replaces the
		// right-hand list with a new adapter.
		seriesList.addAll(CarBrandDataBaseHelper.getSeriesEntity(mContext, brandId)); 
		seriesSideAdapter = new SeriesSideAdapter(mContext, seriesList); 
		exSideView.setRightSideAdapter(seriesSideAdapter); 
	}

	@Override
	public void getRightSideItemIndex(int exSidePosition, int rightPosition) {
		// rightPosition indexes seriesList as built by the last brand tap, so index 0 is the
		// leading all-series entry.
		seriesSideAdapter.seriesSelectedPosition = rightPosition; 
		seriesSideAdapter.notifyDataSetChanged();
		SeriesEntity series = seriesList.get(rightPosition);
		seriesName = series.getSeries();
		StateSaveUtil.clearTag("1", "16");
		StateSaveUtil.replaceUnit("1", "8", "series_ids", series.getSeries_id(), seriesName);
		// Reports the brand saved from the side-list tap together with the chosen series, with an
		// empty model id.
		brandSeriesModelIdCallBack.getBrandSeriesModelId(brandId, mBrandName, series.getSeries_id(), "", seriesName);
		dismiss();
	}

	@Override
	public void getThirdSideItemIndex(int thirdSidePosition) {
		modelSideAdapter.modelSelectedPosition = thirdSidePosition; 
		modelSideAdapter.notifyDataSetChanged(); 

		NetModelEntity model = modelList.get(thirdSidePosition); 
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// toggles the grid's edit mode
		if(mSeriesList.size()>1){
			if (mGridAdapter.getFlag()) {
				mGridAdapter.setFlag(false); 
			} else {
				mGridAdapter.setFlag(true); 
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Closing the popup always turns edit mode off, so the grid reopens in select mode.
	 */
	public void onDismiss() {
		mGridAdapter.setFlag(false); 
	}

	@Override
	public void upOrDownSlip(int value) {
		// 0 hides the header and the grid, and 1 shows them again; any other value changes
		// nothing.
		switch (value) {
		case 0:
			mHeadContainer.setVisibility(View.GONE); 
			mGridView.setVisibility(View.GONE); 
			break;
		case 1:
			mHeadContainer.setVisibility(View.VISIBLE); 
			mGridView.setVisibility(View.VISIBLE); 
			break; 
		}
	}

	private List<BrandEntity> brandEntityList; 
	private List<SeriesEntity> mSeriesList; 

	/**
	 * Receives a choice as (brandId, brandName, seriesId, modelId, seriesName). Grid picks fill
	 * the series id and series name, the all-brands pick fills only the brand name, and a
	 * side-list series pick fills both brand and series. Every call in this class passes an empty
	 * modelId.
	 */
	public interface BrandSeriesModelIdCallBack {
		public void getBrandSeriesModelId(String brandId, String brandName,
				String serisId, String modelId, String seriesName); 
	}
}
