/*
 * Lists the chat groups the user has joined and opens a group chat for the group that is tapped.
 * initData fetches the joined groups from the server through EMClient on a background thread and
 * sends message 0 to mHandler. The handler turns them into GroupEntity rows with transformEntity,
 * which also starts one /chat/v1/group_members request per group. Each reply is processed on a
 * two-thread pool, which sets the row's member count and stores the owner and up to eight members
 * in a memory cache and a disk cache. It then sends message 1 to redraw the list. All member
 * requests carry QUEST_TAG so onDestroy can cancel them.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SelectOneGroupAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.GroupEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择群聊页面
 */
public class SelectOneGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshListView mRefreshView;
    private SelectOneGroupAdapter mAdapter;

    /**
     * Shared tag for every group_members request, matched by the cancel in onDestroy.
     */
    private static String QUEST_TAG = "quest_tag";

    /**
     * Rows shown by mAdapter, replaced each time message 0 is handled.
     */
    private List<GroupEntity> list;

    private NetWorkProgressDialog mDialog;

    private DiskCache_Helper mDiskCache_Helper;

    // 线程池，用于请求开启多线程异步处理数据
    private ExecutorService mFixedThreadPool;

    /**
     * Written on the background thread and read by the handler for message 0. The message is sent
     * only after the assignment.
     */
    private List<EMGroup> grouplist;

    /**
     * what 0 means the group list has arrived. what 1 means one row's member data was filled in
     * off the main thread and the list must redraw.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // transformEntity also starts the member requests, so the message 1 refreshes
                    // arrive after this one.
                    list = transformEntity(grouplist);
                    mAdapter.setItems(list);
                    // The adapter is attached only now, after it holds items, so the list stays
                    // empty until the groups load.
                    mRefreshView.setAdapter(mAdapter);
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                    break;
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void findView() {
        setTitleViewText("选择群聊");
        setContentView(R.layout.select_one_group_layout);

        mRefreshView = (PullToRefreshListView) findViewById(R.id.select_one_group_list);

        // Created here but attached to the list only when message 0 is handled.
        mAdapter = new SelectOneGroupAdapter(this, R.layout.select_one_group_item);

        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    public void setEvent() {
        mRefreshView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        grouplist = new ArrayList<>();
        mDiskCache_Helper = DiskCache_Helper.getInstance(this);
        // Two worker threads process group_members replies away from the callback thread.
        mFixedThreadPool = Executors.newFixedThreadPool(2);

        mDialog = new NetWorkProgressDialog(this);
        // Closed either when message 0 is handled or on the failure path below.
        mDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    // This is a blocking server call, which is why it runs on its own thread.
                    grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();//从服务器获取自己加入的群组
                    mHandler.sendEmptyMessage(0);


                } catch (Exception e) {
                    e.printStackTrace();
                    // The dismiss and the toast are posted to the handler so they run on the main
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            Toast.makeText(SelectOneGroupActivity.this, "获取群组失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The pull-to-refresh list puts its own view at position 0, so list position 1 maps to
        // adapter item 0.
        GroupEntity groupEntity = mAdapter.getItem(position - 1);//删除下拉的view
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle data = new Bundle();
        data.putInt("chatType", 2);
        String chatId = groupEntity.getGroupId();
        data.putString("userId", chatId);
        // The count is "" until that group's member request has set "（n）".
        data.putString("member_count",groupEntity.getGroupCount()+"");

        // The whole Bundle travels under the single extra "chat".
        intent.putExtra("chat", data);
        startActivity(intent);

        // Closes the earlier picker screen through its static reference, so going back does not
        // return to it.
        if(SelectGroupActivity.groupActivity!=null){
            SelectGroupActivity.groupActivity.finish();
        }

        finish();
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Keeps the order of grouplist. Each entity starts with an empty count and immediately gets
     * its own member request. An empty input gives an empty list and starts no requests.
     */
    public List<GroupEntity> transformEntity(List<EMGroup> grouplist) {
        List<GroupEntity> list = new ArrayList<>();
        for (EMGroup group : grouplist) {
            final GroupEntity entity = new GroupEntity();
            final String groupName = group.getGroupName();
            entity.setGroupName(groupName);
            entity.setGroupCount("");
            entity.setUsers(group.getMembers());
            final String groupId = group.getGroupId();
            entity.setGroupId(groupId);
            entity.setBindModel(group);

            list.add(entity);

            requestGroupInfo(groupId, entity);
        }
        return list;
    }

    /**
     * Page 1 with 9 per page matches the owner plus up to eight members kept below.
     */
    public void requestGroupInfo(final String groupId, final GroupEntity entity) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", groupId);  // 群组id
        hashMap.put("page_no", 1);  // 页数
        hashMap.put("page_size", 9); // 每页显示的条数
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members", hashMap), new CarSourceCompileListener<ChatMemsNetModel>(this) {
            @Override
            public void success(final ChatMemsNetModel chatUserInfoEntityList) {
                // The work runs on the pool. The entity is changed off the main thread, and
                // message 1 then makes the adapter redraw.
                mFixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 根据唯一标识，获取群聊详情信息（）成功后，加入到内存缓存，加入到磁盘缓存，发送消息，刷新adapter
                        String name = chatUserInfoEntityList.getName();
                        // A null group name is stored as "" in the cached GroupInfo.
                        if (name == null) name = "";
                        List<SaveChatUserInfo.UserInfo> userInfo = new ArrayList<>();
                        // 群主信息
                        UserInfoNetModel owner = chatUserInfoEntityList.getOwner();
                        SaveChatUserInfo.UserInfo user = new SaveChatUserInfo.UserInfo(owner.getUser_name(), owner
                                .getHead_img(), owner.getUser_id());
                        userInfo.add(user);

                        // 群成员信息
                        entity.setGroupCount("（" + chatUserInfoEntityList.getTotal() + "）");
                        List<UserInfoNetModel> members;
                        // The list is capped at eight members. For example, 12 members returned
                        // gives the first 8, plus the owner, for 9 cached users.
                        if (chatUserInfoEntityList.getMembers().size() > 8) {
                            members = chatUserInfoEntityList.getMembers().subList(0, 8);
                        } else {
                            members = chatUserInfoEntityList.getMembers();
                        }
                        for (UserInfoNetModel model : members) {
                            SaveChatUserInfo.UserInfo info = new SaveChatUserInfo.UserInfo(model.getUser_name(),
                                    model.getHead_img(), model.getUser_id());
                            userInfo.add(info);
                        }


                        Log.e("qzw...log...加载网络群组数据成功", name);
                        final SaveChatUserInfo.GroupInfo info = new SaveChatUserInfo.GroupInfo(name, userInfo);

                        // The same GroupInfo is stored under groupId first in memory and then on
                        // disk.
                        SaveChatUserInfo.getInstance().setGroupInfo(groupId, info);

                        mDiskCache_Helper.putGroupInfo(groupId, info);

                        mHandler.sendEmptyMessage(1);

                    }
                });
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        }, false, QUEST_TAG);
    }

    @Override
    protected void onDestroy() {
        // Cancels any member requests still pending before the activity is torn down.
        NetWorking.getInstance(this).cancel(QUEST_TAG);
        super.onDestroy();
    }
}
