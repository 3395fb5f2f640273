/*
 * Lists the user's group chats in a pull-to-refresh list and opens the chosen group in
 * ChatActivity. Pulling down clears the adapter and reloads page 1; pulling up moves mPageNo
 * forward and requests the next page. Both paths go through requestNetData, whose success handler
 * passes the groups to showUI, and every outcome ends the refresh indicator. Choosing a group
 * finishes this screen and the SelectGroupActivity held in its static field. The lifecycle
 * overrides report to the tracing agents before calling the base methods.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.NewSelectOneGroupAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.NewGroupEntity;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.NewGroupListModel;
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

import java.util.HashMap;
import java.util.List;

/**
 * 选择一个群聊
 *
 */
@NBSInstrumented
public class NewSelectOneGroupActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, TraceFieldInterface {

	private NewSelectOneGroupAdapter mAdapter;

	/**
	 * One-based page number sent as pg_no; refreshList resets it and loadMore advances it.
	 */
	private int mPageNo = 1;

	private PullToRefreshListView mRefreshView;

	@Override
	public void findView() {
		setTitleViewText("选择群聊");
		setContentView(R.layout.select_one_group_layout);
		mRefreshView = (PullToRefreshListView) findViewById(R.id.select_one_group_list);
		mAdapter = new NewSelectOneGroupAdapter(this, R.layout.select_one_group_item);
		// BOTH enables pull-down for a reload and pull-up for the next page.
		mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshView.setAdapter(mAdapter);
	}

	@Override
	public void setEvent() {
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// the list header occupies position 0
				int index = position - 1;
				NewGroupEntity item = (NewGroupEntity) mAdapter.getItem(index);
				onClickItem(item);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public void initData() {
		// No request is issued here; the first load is left to the simulated gesture on the list.
		SimulationGestureUtil.simulationGesture(mRefreshView, this);
	}

	public void refreshList() {
		mPageNo = 1;
		requestNetData();
	}

	public void loadMore() {
		mPageNo++;
		requestNetData();
	}

	/**
	 * 点击事件
	 * 
	 * @param item
	 */
	public void onClickItem(NewGroupEntity item) {
		Intent intent = new Intent(this, ChatActivity.class);
		Bundle bundle = new Bundle();
		// chatType 2 and the group id under the key "userId" are what ChatActivity reads to open a
		// group chat; member_count is passed as a string.
		bundle.putInt("chatType", 2);
		String chatId = item.getGroup_id();
		bundle.putString("userId", chatId);
		bundle.putString("member_count", item.getGroup_members() + "");

		intent.putExtra("chat", bundle);
		startActivity(intent);
		// The selection screen is closed through its static reference when it is still set, so
		// going back from the chat skips both screens.
		if (SelectGroupActivity.groupActivity != null) {
			SelectGroupActivity.groupActivity.finish();
		}
		finish();
	}

	/**
	 * 显示界面
	 * 
	 * @param mlist
	 *            获取到的列表数据
	 */
	public void showUI(List<NewGroupEntity> mlist) {
		Log.e("ws", "" + "---" + (mlist != null ? mlist.size() : 0));
		// A null or empty page leaves the adapter unchanged, but the refresh indicator is still
		// stopped below.
		if (mlist != null && mlist.size() > 0) {
			Log.e("ws", "" + "--设置---" + mlist.size());
			mAdapter.setItems(mlist);
		}
		mRefreshView.onRefreshComplete();
	}

	/**
	 * 从网络获取群聊列表
	 */
	public void requestNetData() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("pg_no", mPageNo + "");
		
		NetWorking
				.getInstance(this)
				.get(Urls.getUrl("/chat/v1/group_list", hashMap),
                        new CarSourceCompileListener<NewGroupListModel>(this) {
							@Override
							public void success(
                                    NewGroupListModel t) {
								showUI(t.getGroups());
							}

							@Override
							public void failure(String err_no) {
								mRefreshView.onRefreshComplete();
							}

							@Override
							public void error(String message) {
								// Errors use the same path as failures, so the spinner stops
								// either way.
								failure(message);
							}



							@Override
							public boolean isDialogShow()
							{
								// Returns false, so this request asks for no dialog.
								return false;
							}
						});

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The items are cleared and the list redrawn before the request, so page 1 is shown on an
		// empty list.
		mAdapter.getItems().clear();
		mAdapter.notifyDataSetChanged();
		refreshList();

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();

	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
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
