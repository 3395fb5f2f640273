/*
 * Lets the user pick chat groups to add to an auction hall. A pull-to-refresh list pages through
 * all groups. A second list shows those whose names contain the search text. Both adapters share
 * groupMap, a map from group id to name, so a toggle in either list shows in both. The title bar's
 * right button opens the confirmation dialog only when something is selected. Confirming joins the
 * selected ids and posts them. Success closes the screen and broadcasts a local member-change
 * intent.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.NewGroupEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class AddMembersFromChatGroupActivty_UI extends AddMembersFromChatGroupActivty_Data implements PullToRefreshBase.OnRefreshListener2<ListView>, TraceFieldInterface {
	private PullToRefreshListView mListView;
	private AddChatGroupAdapter mAllAdapter;
	private ListView mSelectView;
	private AddChatGroupAdapter mChoseAdapter;
	private List<NewGroupEntity> mSelectedList;
	private FontEditView search_input;
	private String mHall_id;
	/**
	 * Insertion-ordered, so the first entry is the earliest selection still held. Ids keep the
	 * order they were picked in.
	 */
	private LinkedHashMap<String, String> groupMap;

	@Override
	public void findView() {
		setTitleViewText("选择群");
		setRightText("确定");
		setContentView(R.layout.add_mem_from_chat_layiout);
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		mSelectView = (ListView) findViewById(R.id.select_listview);
		search_input = (FontEditView) findFontEdit(R.id.search_input);
		// BOTH turns on pull-down refresh and pull-up load-more, which go to the two
		// OnRefreshListener2 callbacks below.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mSelectedList = new ArrayList<NewGroupEntity>();
		groupMap = new LinkedHashMap<String, String>();
		// The same map is passed to both adapters, so both can render the same selection state.
		mAllAdapter = new AddChatGroupAdapter(this, R.layout.add_groups_item,groupMap);
		mChoseAdapter = new AddChatGroupAdapter(this,R.layout.add_groups_item,groupMap);
		mListView.setAdapter(mAllAdapter);
		mSelectView.setAdapter(mChoseAdapter);
	}

	@Override
	public void setEvent() {
		search_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String selectStr = s.toString();
				mSelectedList.clear();
				if (selectStr.length() > 0) {
					mListView.setVisibility(View.GONE);
					mSelectView.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					mSelectView.setVisibility(View.GONE);
				}
				// Only loaded pages are searched. Groups on pages not yet fetched cannot match.
				List<NewGroupEntity> list_allGroups = mAllAdapter.getItems();
				mChoseAdapter.getItems().clear();
				if (list_allGroups.size() >= 0) {
					int i = 0;
					while (i < list_allGroups.size()) {
						String spellingGroups = list_allGroups.get(i).getGroup_name();
						if (spellingGroups.contains(selectStr)) {
							mSelectedList.add(list_allGroups.get(i));
						}
						i++;
					}
					mChoseAdapter.setItems(mSelectedList);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// Row numbering differs between the lists. Here the item index is position-1,
				// while the filtered list below uses position directly.
				String groupIds = mAllAdapter.getItems().get(position-1).getGroup_id();
				String groupName = mAllAdapter.getItems().get(position-1).getGroup_name();
				// Toggles the group: an id not in the map is added, and one already in it is
				// removed. The empty-map branch is just the add case.
				if(groupMap.size() == 0){
					groupMap.put(groupIds,groupName);
				}else{
					if(groupMap.containsKey(groupIds)){
						groupMap.remove(groupIds);
					}else{
						groupMap.put(groupIds,groupName);
					}
				}
				mAllAdapter.notifyDataSetChanged();
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		mSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 VdsAgent.onItemClick(this, parent, view, position, id);
				 NBSEventTraceEngine.onItemClickEnter(view, position, this);
				 String groupIds = mChoseAdapter.getItems().get(position).getGroup_id();
				 String groupName = mChoseAdapter.getItems().get(position).getGroup_name();
				 if(groupMap.size() == 0){
					groupMap.put(groupIds,groupName);
				  }else{
					if(groupMap.containsKey(groupIds)){
						groupMap.remove(groupIds);
					}else{
						groupMap.put(groupIds,groupName);
					}
				 }
				 // Both adapters are refreshed because the selection change belongs to both lists.
				 mChoseAdapter.notifyDataSetChanged();
				 mAllAdapter.notifyDataSetChanged();
				 NBSEventTraceEngine.onItemClickExit();
			     }
		});
		setOnRightClickListener(new TitleView.OnClickRightListener() {
			@Override
			public void onClickRight() {
				// An empty selection only shows a toast, so the dialog, and with it the id join,
				// always sees at least one entry.
				if(groupMap.size() == 0){
					showToast("请选择一个或多个群");
				}else{
					Set<Map.Entry<String, String>> entrset = groupMap.entrySet();
					// Only the first entry is read. Its name and the total count make the dialog
					// text.
					for (Map.Entry<String, String> entry : entrset) {
						showDialog(entry.getValue(),groupMap.size());
						break;
					}
				}
			}
			@Override
			public void onClickRightImageView() {
				
			}
		});
	}

	@Override
	public void initData() {
		// Read here and kept for changeListToString, which sends it as hall_id.
		mHall_id = getIntent().getStringExtra("hall_id");
		SimulationGestureUtil.simulationGesture(mListView, this);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the current items before refreshList resets the page to 1 and fetches again.
		mAllAdapter.getItems().clear();
		mAllAdapter.notifyDataSetChanged();
		refreshList();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}
	
	@Override
	protected void showUI(List<NewGroupEntity> groups) {
		super.showUI(groups);
		// A null or empty page leaves the items untouched. The refresh indicator is still closed
		// either way.
		if (groups != null && groups.size() > 0) {
			Log.e("ws", "--设置---" + groups.size());
			mAllAdapter.setItems(groups);
		}
		mListView.onRefreshComplete();
	}
	@Override
	protected void changeListToString() {
		super.changeListToString();
		// Joins the selected ids with commas and drops the trailing comma. For example, ids 11
		// then 42 give "11,42". The dialog only opens with a non-empty map, so the buffer has a
		// trailing comma to remove.
		StringBuffer sb = new StringBuffer();
		Set<Map.Entry<String, String>> entrset = groupMap.entrySet();
		for (Map.Entry<String, String> entry : entrset) {
			sb.append(entry.getKey()).append(",");
		}
		sb.deleteCharAt(sb.length()-1);
		addMembersToGroup(mHall_id, sb.toString());
	}
	
	@Override
	public void addChatGroupsToGroupOk() {
		// Closes the screen, then sends a local broadcast so receivers of that action can react to
		// the member change.
		finish();
		Intent  intent = new Intent("com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle override reports the class name to the monitoring engine, then calls
		// super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
