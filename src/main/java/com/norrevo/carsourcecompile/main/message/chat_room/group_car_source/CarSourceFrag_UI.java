/*
 * Shows a chat group's car listings in a pull-to-refresh list, with a drop-down brand and series
 * picker and a share panel opened by a local broadcast. Pulling down clears the adapter and
 * requests a fresh page, and pulling up requests the next one; each result comes back through
 * showUI, which ends the refresh animation and then fills the list, shows a toast, or shows the
 * empty-state view. Picking a series, or the fragment becoming visible again, writes the inherited
 * filter fields, clears the list and calls the gesture-simulation helper on it. IS_HAVE_CAR
 * records whether the current filter came from the picker, which decides what an empty result
 * shows.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.Brand_Pop;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ISkipActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.adapter.CarSource_Adapter;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.model.NativeCarSourceModel;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.view.ChatCarResourcePop;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.IRefreshComplete;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class CarSourceFrag_UI extends CarSourceFrag_Data implements PullToRefreshBase.OnRefreshListener2 {
	private PullToRefreshListView mCarListView ;
	private CarSource_Adapter mCarSourceAdapter ;
	private ChatCarResourcePop mBrandPop;
	private ImageView mSelect_Car_Img;
	private FrameLayout mSelect_Car_layout;
	private FontTextView mSelect_Car_name;
	private IRefreshComplete mRefreshCompleteCallback;
	private FontTextView mNo_CarView;
    /**
     * Set to "1" after a picker choice and back to "0" when the fragment is shown again; showUI
     * compares it with SELECT_CAR to choose the empty-result message.
     */
    private  String IS_HAVE_CAR = "0";
    private  String SELECT_CAR = "1";
	private FontButtonView mShowCar_Button;
	private LinearLayout mAllCarView;
	
    // 本地广播管理者
    private LocalBroadcastManager mLocalBroadcastManager;
	 // 本地广播接收者，接收分享广播后弹出分享面板
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Acts only when both share_to and from are "1"; the share panel opens 300 ms later
        // through a runnable posted on the list view.
        public void onReceive(Context context, Intent intent) {
            String share_to = intent.getStringExtra("share_to");
            if((share_to != null) && (share_to.equals("1"))){
            	if(TextUtils.equals(intent.getStringExtra("from"), "1")){
            		  final ShareContentEntity entry  = (ShareContentEntity) intent.getSerializableExtra("share");
            		  mCarListView.postDelayed(new Runnable() {
	    					
	    					@Override
	    					public void run() {
	    						SharedUtil.showShare(getActivity(), entry.getDesc(), entry.getTitle(),
	    	    								entry.getImage(), entry.getExtenal_url());
	    						
	    					}
	    				}, 300);
            	}
          
            }
            
        }
    };
    
	@Override
	protected void showUI(NativeCarSourceModel model) {
		mCarListView.onRefreshComplete();
		   if (mRefreshCompleteCallback != null) {
	            mRefreshCompleteCallback.refreshComplete();
	        }
		// An empty series name means no series filter, so the label falls back to the all-series
		// text.
		if(TextUtils.isEmpty(model.getSeriesName())){
			 mSelect_Car_name.setText("全部车系");
		}else{
			 mSelect_Car_name.setText(model.getSeriesName());
		}
		
		// With items, they go to the adapter. With none and an empty adapter, a picker filter
		// gives a toast naming the brand and series, while the unfiltered view shows the
		// empty-state text and sell button and hides the list. With none but existing items, the
		// page was the end of the list and a no-more toast is shown.
		if (model.getCars()!= null && model.getCars().size() > 0) {
			mCarSourceAdapter.setItems(model.getCars());
		} else  if(mCarSourceAdapter.getItems().size() == 0){
			if(TextUtils.equals(IS_HAVE_CAR, SELECT_CAR)){
				  mCarSourceAdapter.notifyDataSetChanged();
				  showToast("您选择的"+model.getBrandName()+" " +model.getSeriesName()+ "，群成员都没有发布过，" +
				  		"请看其他车系吧！");
			}else{
				 mNo_CarView.setVisibility(View.VISIBLE);
				 mShowCar_Button.setVisibility(View.VISIBLE);
				 mAllCarView.setVisibility(View.GONE);
			}
		}else{
			showToast("暂无更多车源");
		}
	}
	@Override
	public void findView() {
		mNo_CarView = (FontTextView) findFontTextView(ViewIds.no_car_texts);
		mShowCar_Button = (FontButtonView) findFontButton(ViewIds.mShowCar_Button);
		mAllCarView  = (LinearLayout) findView(ViewIds.mAllCarView);
		mSelect_Car_name  = (FontTextView) findFontTextView(ViewIds.mSelect_Car_name);
		mSelect_Car_layout = (FrameLayout) findView(ViewIds.mSelect_Car_layout);
		mSelect_Car_Img = (ImageView) findView(ViewIds.mSelect_Car_Img); 
		mCarListView = (PullToRefreshListView) findView(ViewIds.mCarListView); 
		
		 // The empty-state views start hidden; showUI reveals them only when the unfiltered list
		 // comes back empty.
		 mNo_CarView.setVisibility(View.GONE);
		 mShowCar_Button.setVisibility(View.GONE);
		 
		 // 下拉加载与上拉刷新
      mCarListView.setMode(PullToRefreshBase.Mode.BOTH);
	  mCarListView.setOnRefreshListener(this);
	  mCarSourceAdapter  = new CarSource_Adapter(getActivity(), R.layout.it_carsource_uifrag_layout, this);
	  mCarListView.setAdapter(mCarSourceAdapter);
	}

	@Override
	public void setEvent() {
		mShowCar_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty-state button opens the sell-car screen through the inherited skip
				// handler.
				mSkipImp.skipToAct(new Intent(getActivity(), SellCarActivity.class));
			}
		});
		mSelect_Car_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCar();
			}
		});
	
	}

	@Override
	public void init() {
		 // Registered here and unregistered in onDestroy, so the receiver lives as long as the
		 // fragment, not only as long as its view.
		 mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
	        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
	}
	@Override
	public Object postView() {
		return R.layout.car_source_frag_ui_layout;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The adapter is cleared before the request, so the empty check in showUI sees only the
		// new page.
		mCarSourceAdapter.getItems().clear();
		requestDataForPull();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		requestDataForPush();
	}
	
	 public ISkipActivity getISkipActivity() {
	        return mSkipImp;
	    }
	 /**
	  * On becoming visible it drops any picker choice: the series id, brand id and series name are
	  * reset, the list scrolls to the top if it had items, it is cleared, the empty state is
	  * hidden, and the gesture helper is called on the list. On hiding, only the picker is closed.
	  */
	 @Override
	public void onHiddenChanged(boolean hidden) {
		 super.onHiddenChanged(hidden);
		 if(!hidden){
			 IS_HAVE_CAR = "0";
			 Log.e("ws", "2222222222222");
			 closePop();
			 mSeriesId = "";
			 mBrandId = "";
			 mSeriesName="";
			 mSelect_Car_name.setText("全部车系");
			 if(mCarSourceAdapter.getItems().size() > 0){
				 mCarListView.getRefreshableView().setSelection(0);
			 }
			 mCarSourceAdapter.getItems().clear();
			 mNo_CarView.setVisibility(View.GONE);
			 mShowCar_Button.setVisibility(View.GONE);
			 mAllCarView.setVisibility(View.VISIBLE);
			 SimulationGestureUtil.simulationGesture(mCarListView, getActivity());
		 }else{
        closePop();
		}
	}
	 
	
	/**
	 * Closes the picker and, only when the adapter is empty, restores the unfiltered empty layout
	 * and calls the gesture helper; a non-empty list is left as it is.
	 */
	@Override
	public void onResume() {
		super.onResume();
		closePop();
		Log.e("ws", "onResume");
		if(mCarSourceAdapter.getItems().size() <= 0){
			mSelect_Car_name.setText("全部车系");
			mNo_CarView.setVisibility(View.GONE);
			mShowCar_Button.setVisibility(View.GONE);
			mAllCarView.setVisibility(View.VISIBLE);
			mCarListView.getRefreshableView().setSelection(0);
			mCarSourceAdapter.getItems().clear();
			SimulationGestureUtil.simulationGesture(mCarListView, getActivity());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("ws", "onPause");
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.e("ws", "onStop");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("ws", "onDestroyView");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("ws", "onDestroy");
		// Pairs with the registration in init.
		mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * @return 如果pop之前是打开的状态，则进行关闭并返回false
	 */
	public boolean closePop(){
		// Returns true when nothing was open; when the picker is showing, the selector icon is set
		// back to weixuanxiaoguo before the picker is dismissed.
		boolean flag = true;
        if (mBrandPop != null && mBrandPop.isShowing()) {
       	 mSelect_Car_Img.setImageResource(R.drawable.weixuanxiaoguo);
            flag = false;
            mBrandPop.dismiss();
        }
		return flag;
	}
	 private void selectCar() {
	        // The picker is built on the first tap with one leading entry whose ids are empty,
	        // plus the brand list from the local database; later taps open or close it. The icon
	        // shows yixuanxioaguo while the picker is open.
	        if (mBrandPop == null) {
	            List<SeriesEntity> list = new ArrayList<>();
	            SeriesEntity entity = new SeriesEntity();
	            entity.setSeries("全部访问过的品牌");
	            entity.setSeries_id("");
	            entity.setBrand_id("");
	            entity.setBrand("");
	            list.add(entity);
	            mSelect_Car_Img.setImageResource(R.drawable.yixuanxioaguo);
	            mBrandPop = new ChatCarResourcePop(getActivity(), CarBrandDataBaseHelper.getBrandList(getActivity()), list,
	                    new Brand_Pop.BrandSeriesModelIdCallBack() {
	                        @Override
	                        public void getBrandSeriesModelId(String brandId, String brandName, String seriesId, String modelId, String carFullName) {
	                        	 // An empty or all-series full name falls back to the brand name,
	                        	 // so both the label and mSeriesName show the brand when no series
	                        	 // is picked.
	                        	 if(TextUtils.isEmpty(carFullName) || TextUtils.equals("全部车系", carFullName)){
	       			              carFullName = brandName;
	       			             }
	                        	 // Marks the filter as chosen in the picker, so an empty result
	                        	 // gives a toast instead of the empty-state view.
	                        	 IS_HAVE_CAR = "1";
	                        	 mSelect_Car_Img.setImageResource(R.drawable.weixuanxiaoguo);
	                        	 Log.e("ws", "brandId: "+brandId +"   seriesId:"+seriesId);
	                             mSelect_Car_name.setText(carFullName);
	                             mBrandId = brandId;
	                             mSeriesId = seriesId;
	                             mBranName = brandName;
	                             mSeriesName = carFullName;
	                             mCarListView.getRefreshableView().setSelection(0);
	                             // The scroll is reset and the items are cleared before the
	                             // gesture helper runs, so the next result fills an empty adapter.
	                             mCarSourceAdapter.getItems().clear();
	                             SimulationGestureUtil.simulationGesture(mCarListView, getActivity());
	                        }
	                    });
	            showPopAsDropDown(mBrandPop, mSelect_Car_layout);
	        } else {
	            if (mBrandPop.isShowing()) {
	            	closePop();
	            } else {
	            	 mSelect_Car_Img.setImageResource(R.drawable.yixuanxioaguo);
	                showPopAsDropDown(mBrandPop, mSelect_Car_layout);
	            }
	        }
	    }
	 private void showPopAsDropDown(ChatCarResourcePop pop, FrameLayout mSelectBrandText) {
	        // The picker drops below the anchor layout, shifted left by the width12 dimension and
	        // down by the width11 dimension.
	        int xOffset =  -getActivity().getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width12);
	        int yOffset =  getActivity().getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width11);
	        pop.showAsDropDown(mSelectBrandText, xOffset, yOffset);
	    }
	 /**
	  * Optional; when set, showUI calls it after every response.
	  */
	 public void setFreshListener(IRefreshComplete refreshCompleteCallback) {
	        this.mRefreshCompleteCallback = refreshCompleteCallback;
	    }
}
