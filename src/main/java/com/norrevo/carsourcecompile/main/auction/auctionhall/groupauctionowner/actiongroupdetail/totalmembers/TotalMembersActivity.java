/*
 * Shows the members of an auction hall with a name search. initData() reads the hall id, name and
 * count from the Intent and fills the main list from the members the shared AuctionGroupMenRequest
 * has already loaded. It also registers a listener that appends each later page. Typing in the
 * search box filters the collected members by a substring of the user name into a second list and
 * swaps which list is visible. Tapping a row in either list opens the friend detail screen for
 * that user. The title-bar right button opens the add-members screen for the same hall, and a
 * local member-change broadcast closes this screen.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.totalmembers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.AddMembersAc_UI;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.adapter.ChatMemsAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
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
import java.util.List;

/**
 * 成员列表
 */
@NBSInstrumented
public class TotalMembersActivity extends BaseActivity implements TraceFieldInterface {
    private ImageView mSearchImg;//搜索ICON图标
    private FrameLayout mSearchContainerFra;
    protected
    FontEditView mSearchInput;
    protected
    ListView mSearchList;
    protected
    PullToRefreshListView mMem_list;
    protected
    ChatMemsAdapter mAuctionMemAdapter;
    protected ChatMemsAdapter mSearMemAdapter;
    /**
     * Every member received so far, in load order; the search filters over it and clicks on the
     * main list index into it.
     */
    public List<UserInfoNetModel> mAllMemList;
    /**
     * Current search matches; clicks on the search list index into it by position.
     */
    protected List<UserInfoNetModel> mSearList;
    private InputMethodManager imm;
    /**
     * Shared request instance; this screen only reads its data and sets its listener, and it never
     * calls start() or clear().
     */
    private AuctionGroupMenRequest mGroupRequester;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Hall id from the Intent, forwarded to the add-members screen.
     */
    private String mHall_ID;
    protected
    FontTextView mTipTex;
    private String mHall_Name;
    private String mToTal_Num;
    @Override
    public void findView() {
        // Title starts empty and is filled in initData() when the Intent has extras.
        setTitleViewText("");
        setRightText("添加");
        setContentView(R.layout.chat_group_layout);
        mSearchImg = (ImageView) findViewById(R.id.search_icon);
        mSearchInput = (FontEditView) findViewById(R.id.search_input);
        mSearchContainerFra = (FrameLayout) findViewById(R.id.search_list_container);
        mSearchList = (ListView) findViewById(R.id.search_list);
        mMem_list = (PullToRefreshListView) findViewById(R.id.mem_list);
        mTipTex = (FontTextView) findViewById(R.id.tip);
        // Pull gestures are disabled, so the list is filled only from the request's pages.
        mMem_list.setMode(PullToRefreshBase.Mode.DISABLED);
        // Two adapters with the same row layout: one for the full list, one for search results.
        mAuctionMemAdapter = new ChatMemsAdapter(this, R.layout.chat_mem_item_layout);
        mSearMemAdapter = new ChatMemsAdapter(this, R.layout.chat_mem_item_layout);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(new TitleView.OnClickRightListener() {

            @Override
            public void onClickRightImageView() {

            }

            @Override
            public void onClickRight() {
                Intent intent = new Intent();
                intent.setClass(TotalMembersActivity.this, AddMembersAc_UI.class);
                intent.putExtra("hall_id", mHall_ID);
                startActivity(intent);
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first hides the no-match tip, then shows the full list when the box is
                // empty and the search list otherwise.
                mTipTex.setVisibility(View.GONE);
                if (s.length() > 0) {
                    mMem_list.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                } else {
                    mMem_list.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                }
                // An empty box only restores the full list; the old results stay in the search
                // adapter until the next non-empty search.
                String inputContent = s.toString();
                if (!TextUtils.isEmpty(inputContent)) {
                    mSearList.clear();
                    // Matching is a case-sensitive substring test on the user name, e.g. "an"
                    // matches "Jan" but not "ANN".
                    for (int i = 0; i < mAllMemList.size(); i++) {
                        UserInfoNetModel entity = mAllMemList.get(i);
                        String name = entity.getUser_name();
                        Log.e("--name---", "----" + name);
                        if (name.contains(inputContent)) {
                            Log.e("--name--", "----baohan");
                            mSearList.add(entity);
                        }
                    }
                    // With no matches, both lists are hidden and only the tip shows.
                    if (mSearList.size() == 0) {
                        mMem_list.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.GONE);
                        mTipTex.setVisibility(View.VISIBLE);
                    }
                    mSearMemAdapter.getItems().clear();
                    mSearMemAdapter.setItems(mSearList);
                    mSearMemAdapter.notifyDataSetChanged();
                }
            }
        });
        mMem_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // the pull-to-refresh list has a header row, so positions are offset by one
                Intent intent = new Intent(TotalMembersActivity.this, FriendsDetailActivity.class);
                intent.putExtra("user_id", mAllMemList.get(position - 1).getUser_id());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(TotalMembersActivity.this, FriendsDetailActivity.class);
                // Search-list positions are used directly as indexes into mSearList.
                intent.putExtra("user_id", mSearList.get(position).getUser_id());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });


        mSearchList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll-state change of the results, including when scrolling
                // stops.
                imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);//强制隐藏键盘
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void initData() {
        mAllMemList = new ArrayList<>();
        mSearList = new ArrayList<>();
        Intent intent = getIntent();
        // Without extras the title stays empty and mHall_ID stays null, which is then what the add
        // button forwards.
        if (intent.getExtras() != null) {
            mHall_ID = intent.getStringExtra("hall_id");
            mHall_Name =  intent.getStringExtra("hall_name");
            mToTal_Num =  intent.getStringExtra("num");
            // E.g. name "A" and num "12" give the title "A（12）" with full-width parentheses.
            setTitleViewText(mHall_Name + "（"+ mToTal_Num+"）");

        }

        mMem_list.setAdapter(mAuctionMemAdapter);
        mSearchList.setAdapter(mSearMemAdapter);
        mGroupRequester = AuctionGroupMenRequest.get(this);
        // Pages loaded before this screen opened; the result is null if start() was never called
        // or clear() has run.
        List<UserInfoNetModel> list = mGroupRequester.getBefore();
        if (list != null && list.size() > 0) {
            // mAllMemList gets its own copy of the elements, so search and clicks work on this
            // screen's list rather than the request's list.
            mAllMemList.addAll(list);
            mAuctionMemAdapter.setItems(list);
        }

        // Replaces any listener left by an earlier screen; each later page is appended to
        // mAllMemList and passed to the adapter.
        mGroupRequester.getAfter(new AuctionGroupMenRequest.AfterListener() {

            @Override
            public void after(List<UserInfoNetModel> members) {
                if (members != null && members.size() > 0) {
                    mAllMemList.addAll(members);
                    mAuctionMemAdapter.setItems(members);
                }
            }
        });
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE");
        // Registered here and unregistered in onDestroy(); the receiver ignores the intent's
        // contents and just finishes the screen.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TotalMembersActivity.this.finish();
        }
    };

    /**
     * These lifecycle overrides report each event to the tracing agent before calling through to
     * the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent( this.getClass().getName() );
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent( this.getClass().getName() );
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted( this.getClass().getName() );
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped( this.getClass().getName() );
        super.onStop();
    }
}
