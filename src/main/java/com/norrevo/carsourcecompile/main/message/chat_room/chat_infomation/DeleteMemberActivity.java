/*
 * Shows a group's members with check circles so the user can pick some and remove them from the
 * group. initData reads the group id from the intent, and requestUserInfo fills mDataList from the
 * group-members endpoint, turning each member into a ContactEntity. Typing in the search box swaps
 * the full list for a filtered list backed by mResultList. That list holds the same entity
 * objects, so a check toggled in either list shows in both. The right title button sends the
 * checked members' chat ids to the kick endpoint, and on success sets a shared-preferences flag
 * and closes the screen.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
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
 * 删除群成员列表
 */
@NBSInstrumented
public class DeleteMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener, TitleView.OnClickRightListener, TraceFieldInterface {
    private PullToRefreshListView mMem_list;
    private FontEditView mSearchInput;//搜索框
    private FrameLayout mSearchContainerFra;
    private FontTextView mTipTex;
    private ListView mSearchList; //搜索列表
    private DeleteMemberAdapter mAdapter;
    private DeleteMemberAdapter mResultAdapter;
    /**
     * Full member list filled by requestUserInfo; mAdapter holds this same list object, so adding
     * to it and notifying refreshes the view.
     */
    private List<ContactEntity> mDataList;
    /**
     * Entries of mDataList whose name contains the search text; cleared and refilled on every
     * non-empty text change.
     */
    private List<ContactEntity> mResultList; // 搜索到的数据
    /**
     * Checked entities in the order they were checked; its size is shown on the title button and
     * its chat ids are what gets removed.
     */
    private List<ContactEntity> mSelectedList;

    private String mGroupId;
    private String mTotalCount;

    @Override
    public void findView() {
        setTitleViewText("删除人员");
        setRightText("删除");
        setOnRightClickListener(this);
        setContentView(R.layout.chat_group_layout);
        mSearchInput = (FontEditView) findViewById(R.id.search_input);
        mSearchContainerFra = (FrameLayout) findViewById(R.id.search_list_container);
        mSearchList = (ListView) findViewById(R.id.search_list);
        mMem_list = (PullToRefreshListView) findViewById(R.id.mem_list);
        mTipTex = (FontTextView) findViewById(R.id.tip);

        // Pull-to-refresh is off; the members are loaded once, in initData.
        mMem_list.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    public void setEvent() {
        mMem_list.setOnItemClickListener(this);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The no-result tip is hidden first and shown again below only when a non-empty
                // search finds nothing.
                mTipTex.setVisibility(View.GONE);
                if (s.length() > 0) {
                    mMem_list.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                } else {
                    mMem_list.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                }

                String inputContent = s.toString();
                // Empty input only restores the full list; mResultList keeps its old entries while
                // its list is hidden.
                if (!TextUtils.isEmpty(inputContent)) {
                    mResultList.clear();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        ContactEntity info = mDataList.get(i);
                        String name = info.getName();

                        // Matching is a case-sensitive substring test on the display name, e.g.
                        // input "an" matches "Zhang" but not "ZHANG".
                        if (name.contains(inputContent)) {
                            mResultList.add(info);
                        }
                    }

                    // With no match both lists are hidden so only the tip shows.
                    if (mResultList.size() < 1) {
                        mTipTex.setVisibility(View.VISIBLE);
                        mMem_list.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.GONE);
                    }
                    mResultAdapter.notifyDataSetChanged();
                }
            }
        });

        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);

                // Search rows index mResultList directly, without the offset applied to the main
                // list.
                ContactEntity contactEntity = mResultList.get(position);
                boolean isSelect = contactEntity.isChecked();
                if (isSelect) {
                    mSelectedList.remove(contactEntity);
                    contactEntity.setIsChecked(false);
                } else {
                    mSelectedList.add(contactEntity);
                    contactEntity.setIsChecked(true);
                }
                // Both adapters are refreshed because the toggled entity is the same object that
                // also sits in mDataList.
                mAdapter.notifyDataSetChanged();
                mResultAdapter.notifyDataSetChanged();
                // The button shows the running count, e.g. "删除（3）" after three picks.
                setRightText("删除（" + mSelectedList.size() + "）");
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void initData() {
        mDataList = new ArrayList<ContactEntity>();
        if (getIntent() != null) {
            // The group id drives both the member request and the kick request.
            mGroupId = getIntent().getStringExtra("group_id");
            mTotalCount = getIntent().getStringExtra("mem_num");
        }

        mAdapter = new DeleteMemberAdapter(this, mDataList);
        mMem_list.setAdapter(mAdapter);

        mResultList = new ArrayList<ContactEntity>();
        mSelectedList = new ArrayList<ContactEntity>();
        mResultAdapter = new DeleteMemberAdapter(this, mResultList);
        mSearchList.setAdapter(mResultAdapter);
        // The lists and adapters must exist before this call, since its callback adds to mDataList
        // and notifies mAdapter.
        requestUserInfo();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // Positions from this list are one ahead of mDataList, so position 1 maps to the first
        // member.
        ContactEntity contactEntity = mDataList.get(position - 1);
        boolean isSelect = contactEntity.isChecked();
        // Toggling keeps each entity's checked flag and its presence in mSelectedList in step, so
        // remove finds the same object that add stored.
        if (isSelect) {
            mSelectedList.remove(contactEntity);
            contactEntity.setIsChecked(false);
        } else {
            mSelectedList.add(contactEntity);
            contactEntity.setIsChecked(true);
        }
        mAdapter.notifyDataSetChanged();
        setRightText("删除（" + mSelectedList.size() + "）");
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClickRight() {
        // Chat ids are joined with a leading comma per entry, e.g. ",7,9", and the first character
        // is dropped below to give "7,9".
        StringBuilder sb = new StringBuilder();
        int size = mSelectedList.size();
        for (int i = 0; i < size; i++) {
            ContactEntity info = mSelectedList.get(i);
            String id = info.getChatId();
            sb.append("," + id);

        }

        // With nothing selected the string stays empty and removeFriends still runs with empty
        // members.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }

        removeFriends(sb.toString());
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * 删除群成员
     *
     * @param ids
     */
    public void removeFriends(String ids) {
        String user_Id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String authCode = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        // 发送网络请求
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_Id);
        params.put("auth_code", authCode);
        params.put("group_id", mGroupId);
        params.put("members", ids);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/chat/v1/kick", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {

                // On success the "isRemove" flag is committed synchronously to the app's shared
                // preferences before the toast and finish.
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isRemove", true);
                editor.commit();

                showToast("删除成功");

                finish();
            }
        });
    }

    /**
     * 请求群成员信息
     */
    private void requestUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", mGroupId);
        // Only group_id goes into the map for this GET request; no user_id or auth_code is added
        // here.
        String url = Urls.getUrl("/chat/v1/group_members", hashMap);

        NetWorking.getInstance(this).get(url, new CarSourceCompileListener<ChatMemsNetModel>(this) {

            @Override
            public void success(ChatMemsNetModel chatUserInfoEntityList) {
                // Each member becomes a ContactEntity whose chat id is the member's user id, which
                // is what the kick request later sends; the raw model is kept as its bind model.
                List<UserInfoNetModel> list = chatUserInfoEntityList.getMembers();
                for (UserInfoNetModel model: list) {
                    String user_id = model.getUser_id();
                    String nick = model.getUser_name();
                    String headImg = model.getHead_img();
                    ContactEntity info = new ContactEntity();
                    info.setName(nick);
                    info.setPicUrl(headImg);
                    info.setChatId(user_id+"");
                    info.setMutual_friend_desc(model.getMutual_friend_desc());
                    info.setPlcae(model.getTag_city()+"\r\r");
                    info.setSell_car(model.getTag_info());
                    info.setRelation(model.getRelationship());
                    info.setBindModel(model);
                    mDataList.add(info);
                }

                // Only the main adapter is notified; the search list is filled on the next text
                // change.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event to the tracing agent before calling super.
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
