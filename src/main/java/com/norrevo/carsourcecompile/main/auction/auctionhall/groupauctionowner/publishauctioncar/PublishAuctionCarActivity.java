/*
 * Hosts the first step of starting an auction. It reads the allowed car count and hall id from the
 * launching intent, shows the count, and places a car-selection fragment that receives both values
 * as arguments. When the fragment fires its title callback, the header switches to the
 * supplementary-info step, and a back press restores the selection-step header. A customer-service
 * number is fetched in the background, kept in phone_num, and offered through a call dialog opened
 * from the count text. A local broadcast with AUCTION_CAR_PUBLISH_SUCCEED closes the activity.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.PublishAuctionCar_ChoseCarFragment;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.intefacer.ChangeTitleCallBack;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起微拍,选车
 *
 */
@NBSInstrumented
public class PublishAuctionCarActivity extends BaseActivity implements TraceFieldInterface {

	/**
	 * Action matched by the local receiver registered in initData; any local broadcast carrying it
	 * finishes this activity.
	 */
	public static final String AUCTION_CAR_PUBLISH_SUCCEED = "com.example.zhihuangtongerqi.AUCTION_CAR_PUBLISH_SUCCEED";
	private FontTextView mChose_Car_Titel;
	private FontTextView mChose_car_num;
	private FontTextView mCar_more_desc;

	private String mCarNum;

	private FrameLayout container_frag;
	private String mHall_Id;
	/**
	 * Number dialled from the contact dialog; get_SERVICE_NO overwrites it once that request
	 * succeeds, so clicks before then use this default.
	 */
	private String phone_num="010-55550100";
	
	@Override
	public void findView() {
		setTitleViewText("发起竞价-选车");
		setContentView(R.layout.acy_publish_auction_car_layout);

		mChose_Car_Titel = findFontTextView(R.ViewIds.mChose_Car_Titel);
		mCar_more_desc = findFontTextView(R.ViewIds.mCar_more_desc);
		mChose_car_num = findFontTextView(R.ViewIds.mChose_car_num);
		container_frag = (FrameLayout) findViewById(R.ViewIds.container_frag);
		// The whole count line is clickable, not only the blue part. phone_num is read at click
		// time, so the fetched number is used once it has arrived.
		mChose_car_num.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				openPhoneDialog(PublishAuctionCarActivity.this, phone_num);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		setOnLeftClickListener(new TitleView.OnClickLeftListener() {
			
			@Override
			public void onClickLeft() {
				onBackPressed();
				
			}
		});
	}

	@Override
	public void setEvent() {

	}
	
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Ignores the intent's contents, because the filter in initData already limits it to the
	 * publish-succeeded action.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public void initData() {
		// Registered here and unregistered in onDestroy, so the receiver stays live for the
		// activity's whole life.
		mLocalBroadcastManager= LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AUCTION_CAR_PUBLISH_SUCCEED);
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
		
		// 获得车数量
		Intent intent = getIntent();
		// Without extras, or without these keys, both values stay null; the concatenation below
		// then prints "null" as the count, and the fragment gets null arguments.
		if (intent.getExtras() != null) {
			mCarNum = intent.getStringExtra("car_num");
			mHall_Id = intent.getStringExtra("hall_id");
		}
		// Builds a grey sentence holding the count, followed by a blue contact-service link, using
		// HTML font tags.
		mChose_car_num.setText(Html.fromHtml("<font color='#666666'>您可以选择竞价"
				+ mCarNum + "辆车，</font><font color='#1081e0'>联系客服</font>"));

		FragmentManager fm = getSupportFragmentManager();
		// The same hall id and car count go to the fragment through its arguments bundle, and
		// addContent places it in container_frag.
		PublishAuctionCar_ChoseCarFragment choseCarFragment = new PublishAuctionCar_ChoseCarFragment();
		Bundle bundle = new Bundle();
		bundle.putString("hall_id", mHall_Id);
		bundle.putString("car_num", mCarNum);
		choseCarFragment.setArguments(bundle);
		addContent(fm, choseCarFragment, R.ViewIds.container_frag);

		// 切换成补充竞价信息的界面
		choseCarFragment.setChangeTitle(new ChangeTitleCallBack() {

			// Called by the fragment to move to the supplementary-info step. It retitles the
			// header, gives mCar_more_desc the blue background with white text, and hides the
			// count line; onBackPressed undoes each of these changes.
			@Override
			public void changeTitle() {
				setTitleViewText("发起竞价-补充竞价信息");
				mCar_more_desc.setBackgroundResource(R.drawable.bianjieshuoming_lan);
				mChose_car_num.setVisibility(View.GONE);
				mCar_more_desc.setTextColor(getResources()
						.getColor(R.color.white));
			}
		});
	
		// The reply arrives asynchronously and only updates phone_num; it does not refresh any
		// view.
		get_SERVICE_NO();
	}

	@Override
	public void onBackPressed() {
		// super runs first so the normal back handling happens. Then the selection-step title, the
		// count line and the grey tab style are restored, whether or not the activity is
		// finishing.
		super.onBackPressed();
		setTitleViewText("发起竞价-选车");
		mChose_car_num.setVisibility(View.VISIBLE);
		mCar_more_desc.setBackgroundResource(R.drawable.bianjitabzhonghui);
		mCar_more_desc.setTextColor(getResources().getColor(
				R.color.color_3));
	}
	
	/**
	 * Builds a fresh dialog on each open. The name row is hidden, so only the number and the
	 * cancel and call buttons show.
	 */
	private void openPhoneDialog(Context mContext, final String phone) {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.contacts_dialog_layout_new,
				new LinearLayout(mContext), false);
		dialog.setContentView(view);
		FontTextView cancelTex = (FontTextView) dialog
				.findViewById(R.ViewIds.cancel_out);
		FontTextView callOutTex = (FontTextView) dialog
				.findViewById(R.ViewIds.que_ren);
		FontTextView contactName = (FontTextView) dialog
				.findViewById(R.ViewIds.contact_name);
		FontTextView contactPhone = (FontTextView) dialog
				.findViewById(R.ViewIds.contact_phone);
		contactName.setText("联系人：客服");
		contactName.setVisibility(View.GONE);
		contactPhone.setText(phone);
		callOutTex.setText("呼叫");
		cancelTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		callOutTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// ACTION_DIAL opens the dialer with the number filled in; the user still places
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ phone));
				startActivity(intent);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// dialog is a non-null Dialog, so this test is false and the VdsAgent.showDialog branch is
		// the one that runs.
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog((Dialog) dialog);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}
	
	/*
	 *  获取微拍客服电话号码
	 */
	private void get_SERVICE_NO(){
		NetWorking.getInstance(PublishAuctionCarActivity.this).get(Urls.getUrl("/auctionhall/v1/service_no", null), new CarSourceCompileListener(PublishAuctionCarActivity.this){
			public void success(String result) {
				super.success(result);
				JSONObject objexct;
				try {
					// An empty reply leaves phone_num unchanged. A reply without service_no makes
					// optString return an empty string, and that empty string replaces the number.
					if (!TextUtils.isEmpty(result)) {
					objexct = NBSJSONObjectInstrumentation.init(result);
					phone_num = objexct.optString("service_no");
					Log.e("ws", "----objexct-"+objexct);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public boolean isDialogShow() {
				return false;
			};
		});
	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook below reports the class name to the NBS agent before calling the
		// superclass.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
