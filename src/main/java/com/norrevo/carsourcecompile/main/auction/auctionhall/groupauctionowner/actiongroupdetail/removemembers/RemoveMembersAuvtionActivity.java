/*
 * Shows an auction group's members in a list and lets the user tick members to remove, either in
 * that list or in a filtered search list. It sends the ticked members' ids to the kick-member
 * endpoint when the title's right action is pressed. Both adapters draw lists that the activity
 * owns, so changing a list and then calling notifyDataSetChanged refreshes the screen. A tick
 * lives in two places: each UserInfoNetModel's checked flag and mSelectedList. Search results hold
 * the same objects as mDataList, so a tick made in either list shows in both. The text watcher and
 * the click handlers read the lists that initData creates, so initData must run before any typing
 * or tapping.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.removemembers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.removemembers.adapter.RemoveMemAdapter;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.totalmembers.AuctionGroupMenRequest;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 删除群成员界面
 */
@NBSInstrumented
public class RemoveMembersAuvtionActivity extends BaseActivity implements AdapterView.OnItemClickListener, TitleView.OnClickRightListener, TraceFieldInterface {
	private FontEditView mSearchInput;
	private FrameLayout mSearchContainerFra;
	private PullToRefreshListView mMem_list;
	private ListView mSearchList;
	private FontTextView mTipTex;
	/**
	 * Renders mDataList, while mResultAdapter renders mResultList.
	 */
	private RemoveMemAdapter mAdapter;
	private RemoveMemAdapter mResultAdapter;
	private List<UserInfoNetModel> mDataList;
	private List<UserInfoNetModel> mResultList;
	/**
	 * Members ticked for removal, in the order they were ticked; its size is shown in the right
	 * title text and its ids form the request.
	 */
	private List<UserInfoNetModel> mSelectedList;
	private AuctionGroupMenRequest mGroupRequester;
	/**
	 * Taken from the "hall_id" intent extra; it stays null if the launching intent carries no
	 * extras.
	 */
	private String mHall_Id;
	@Override
	public void findView() {
		setTitleViewText("删除竞价群成员");
		setRightText("删除");
		setOnRightClickListener(this);
		
		setContentView(R.layout.chat_group_layout);
		mSearchInput = (FontEditView) findViewById(R.ViewIds.search_input);
		mSearchContainerFra = (FrameLayout) findViewById(R.ViewIds.search_list_container);
		mSearchList = (ListView) findViewById(R.ViewIds.search_list);
		mMem_list = (PullToRefreshListView) findViewById(R.ViewIds.mem_list);
		mTipTex = (FontTextView) findViewById(R.ViewIds.tip);
		
		
		
		// Pulling to refresh is switched off, so the list is filled only by initData.
		mMem_list.setMode(PullToRefreshBase.Mode.DISABLED); 
	}

	@Override
	public void setEvent() {
		mMem_list.setOnItemClickListener(this);
		mSearchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The tip is hidden on every edit and is shown again only when a non-empty query
				// matches nobody.
				mTipTex.setVisibility(View.GONE);
				
				if (s.length() > 0) {
					mMem_list.setVisibility(View.GONE);
					mSearchList.setVisibility(View.VISIBLE);
				} else {
					mMem_list.setVisibility(View.VISIBLE);
					mSearchList.setVisibility(View.GONE);
				}
				String inputContent = s.toString();
				// Keeps members whose user name contains the query, case-sensitively and in
				// mDataList order; for example "an" over Anna, Dan and Bob keeps only Dan.
				if (!TextUtils.isEmpty(inputContent)) {
					mResultList.clear();
					int size = mDataList.size();
					for (int i = 0; i < size; i++) {
						UserInfoNetModel entity = mDataList.get(i);
						String name = entity.getUser_name();
						if (name.contains(inputContent)) {
							mResultList.add(entity);
						}
					}
					
					// When nothing matches, both lists are hidden so that only the tip remains.
					if(mResultList.size() < 1) {
						mTipTex.setVisibility(View.VISIBLE);
						mMem_list.setVisibility(View.GONE);
						mSearchList.setVisibility(View.GONE);
					}
					mResultAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// 搜索列表的点击监听
		mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The search list has no header, so position indexes mResultList directly, unlike
				// the main list.
				UserInfoNetModel entity = mResultList.get(position);
				boolean isSelect = entity.isChecked();
				if (isSelect) { // 反选
					mSelectedList.remove(entity);
					entity.setChecked(false);
					
				} else { // 选中
					mSelectedList.add(entity);
					entity.setChecked(true);
				}
				// Both adapters are refreshed because the entity is the same object held in
				// mDataList.
				mAdapter.notifyDataSetChanged();
				mResultAdapter.notifyDataSetChanged();
				// After two ticks the title reads "删除（2）".
				setRightText("删除（"+mSelectedList.size()+"）");
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent.getExtras() != null) {
			mHall_Id = intent.getStringExtra("hall_id");
		}
		
		mDataList = new ArrayList<UserInfoNetModel>();
		mResultList = new ArrayList<UserInfoNetModel>();
		mSelectedList = new ArrayList<UserInfoNetModel>();
		mAdapter = new RemoveMemAdapter(this, mDataList);
		mMem_list.setAdapter(mAdapter);
		
		mResultList = new ArrayList<UserInfoNetModel>();
		mSelectedList = new ArrayList<UserInfoNetModel>();
		mResultAdapter = new RemoveMemAdapter(this, mResultList);
		mSearchList.setAdapter(mResultAdapter);
		
		mGroupRequester = AuctionGroupMenRequest.get(this);
		// Members the requester already holds are shown at once; members that getAfter delivers
		// later through its callback are appended after them.
		List<UserInfoNetModel> list = mGroupRequester.getBefore();
		if (list != null && list.size() > 0) {
			mDataList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
		
		mGroupRequester.getAfter(new AuctionGroupMenRequest.AfterListener() {
			@Override
			public void after(List<UserInfoNetModel> members) {
				if (members != null && members.size() > 0) {
					RemoveMembersAuvtionActivity.this.mDataList.addAll(members);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}


	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// 列表带有下拉头部，位置需减一
		UserInfoNetModel entity = mDataList.get(position-1);
		// Flipping the flag and updating mSelectedList together keeps the two in step; remove
		// relies on the entity's equals to find it.
		boolean isSelect = entity.isChecked();
		if (isSelect) { // 反选
			mSelectedList.remove(entity);
			entity.setChecked(false);
		} else { // 选中
			mSelectedList.add(entity);
			entity.setChecked(true);
		}
		mAdapter.notifyDataSetChanged();
		setRightText("删除（"+mSelectedList.size()+"）");
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onClickRight() {
		// Prefixes each id with a comma and then drops the first character; ids 12 and 34 give
		// ",12,34", which becomes "12,34".
		StringBuilder sb = new StringBuilder();
		int size = mSelectedList.size();
		for(int i = 0; i < size; i++) {
			UserInfoNetModel entity = mSelectedList.get(i);
			String id = entity.getUser_id();
			sb.append("," + id);
		}
		
		if(sb.length() > 0) {
			sb.deleteCharAt(0);
		}
		deleteGroupMem(sb.toString(), mHall_Id);
	}
	
	//删除群成员
		public void deleteGroupMem(String mermber_ids, String hall_id) {
			// The signed-in user's id and auth code from the application's shared preferences go
			// along with the member ids and the hall id.
			SharedPreferences sp = CarSourceApplication.getApplication().getShare();
			String userId = sp.getString("user_id", "");
			String authCode = sp.getString("auth_code", "");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mermber_ids", mermber_ids);
			params.put("hall_id", hall_id);
			params.put("user_id", userId);
			params.put("auth_code", authCode);
		    NetWorking.getInstance(this).post(Urls.BASE_URL+ "/auctionhall/v1/kick_member", params, new CarSourceCompileListener(this){
		    	@Override
					public void success(String result) {
		    		super.success(result);
		          
		    		RemoveMembersAuvtionActivity.this.showToast("删除群成员成功");
		    		// Tells in-process receivers of this action that the group's members changed,
		    		// and then closes the screen.
		    		Intent intent = new Intent("com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE");
					LocalBroadcastManager.getInstance(RemoveMembersAuvtionActivity.this).sendBroadcast(intent);
		    		RemoveMembersAuvtionActivity.this.finish();
		    	}
		    	@Override
		    	public boolean isDialogShow() {
		    		return true;
		    	}
		    	
		    	@Override
		    	public void failMessage(String err_msg) {
		    		// On failure the server message is shown as a toast and the screen stays open
		    		// with its ticks intact.
		    		super.failMessage(err_msg);
		    		RemoveMembersAuvtionActivity.this.showToast(err_msg);
		    	}
		    });	
		}
	
	@Override
	public void onClickRightImageView() {
		
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports to the tracing agent before calling super.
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
