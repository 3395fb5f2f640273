/*
 * Runs the chat-details screen for either a one-to-one chat (intent "type" 1) or a group chat: a
 * member grid, the group name, a do-not-disturb switch and a button to delete the group. For a
 * group, initData reads the group from the chat SDK on a worker thread. mHandler then copies the
 * name and owner and calls requestAllUserInfo, which fills mList (owner first) for the grid and
 * list1 with every member id. list1 is handed through FlashIntentUtils to the all-members and
 * contact-chooser screens. A one-to-one chat instead loads that single user's profile. The
 * do-not-disturb switch posts to the backend and records the result in HandleChatMessage; a true
 * "isRemove" shared preference makes onResume reload the group.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.chat.MessageChange;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.car_res.view.ExGridView;
import com.norrevo.carsourcecompile.main.message.NewMessageRefreshContro;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.adapter.MyGridAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.carsourcecompile.main.message.util.HandleChatMessage;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the header views and the delete button, and as the item
 * listener for the member grid, so all taps go through onClick and onItemClick.
 */
@NBSInstrumented
public class ChatMemMessageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TraceFieldInterface {
    private ExGridView mem_grid;
    private FrameLayout mAllMemFra;
    private List<ContactEntity> moreList;
    private MyGridAdapter adapter;
    /**
     * Static reference to the latest instance, assigned in findView; it is never cleared in the
     * code here.
     */
    public static ChatMemMessageActivity activity;
    private FontTextView qun_nick, mMemCount;
    private FontButtonView del_but;
    private RelativeLayout rela_nick;
    /**
     * Request code for the group-name screen. onActivityResult reacts only when it returns
     * together with the result code QUN_NICK_SET.
     */
    public static final int REQUEST_CODE = 1;
    public static final int QUN_NICK_SET = 2;
    /**
     * Grid data. For a group, the owner sits at index 0 and the other members of the first page
     * follow.
     */
    private ArrayList<ContactEntity> mList;
    private String mChatId;
    private FrameLayout rela_undisturb;
    private ImageView switchView;
    /**
     * Tracks what the switch shows: true goes with zuohuadong, false with youhuadong. After
     * initData it changes only inside the success callbacks of setDisturb and cancelDisturb.
     */
    private boolean IS_DISTURB = false;
    private boolean isGroupChat;
    /**
     * Owner id taken from the server copy of the group in mHandler. requestAllUserInfo uses it to
     * skip the owner, who addQunZhu has already placed first.
     */
    private String mCurrentOwnerId;
    private NetWorkProgressDialog mDialog;
    /**
     * The server's member total for a group, or the number of returned profiles for a one-to-one
     * chat. It is passed to other screens as a string extra.
     */
    private int mTotalCount;
    private List<String> mMembers;
    private String mGroupName;
    /**
     * Written on the worker thread in getGroupInfo and read in mHandler, which runs only after
     * that assignment has finished.
     */
    private EMGroup mGroup;
    /**
     * Page size for the single member page that is requested (page_no 1). Groups larger than this
     * show only the first 48 members plus the owner in the grid.
     */
    public static final int SHOW_MEMBER_COUNT = 48;

    @Override
    public void findView() {
        setTitleViewText("聊天信息");
        setContentView(R.layout.chat_mem_message_layout);
        activity = this;
        mem_grid = (ExGridView) findViewById(R.id.grid_mem);
        qun_nick = (FontTextView) findViewById(R.id.qun_nick);
        del_but = (FontButtonView) findViewById(R.id.del_but);
        rela_nick = (RelativeLayout) findViewById(R.id.rela_nick);
        mMemCount = findFontTextView(R.id.mem_count);
        mAllMemFra = (FrameLayout) findViewById(R.id.all_mem);
        rela_undisturb = (FrameLayout) findViewById(R.id.rela_undisturb);
        switchView = (ImageView) findViewById(R.id.switchView);
        // The switch starts in the "off" look. initData switches it to zuohuadong if
        // HandleChatMessage reports this chat as muted.
        switchView.setImageResource(R.drawable.youhuadong);//默认开放

    }

    @Override
    public void setEvent() {
        rela_nick.setOnClickListener(this);
        del_but.setOnClickListener(this);
        mem_grid.setOnItemClickListener(this);
        mAllMemFra.setOnClickListener(this);
        switchView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Resets the requester obtained for this activity before any new request starts. onDestroy
        // clears it again.
        GroupMemberRequester.get(this).clear();
        mDialog = new NetWorkProgressDialog(this);
        mList = new ArrayList<>();
        list1 = new ArrayList<>();
        adapter = new MyGridAdapter(this, mList);
        Intent intent = getIntent();
        // A missing "type" extra defaults to 1, so the screen falls back to one-to-one mode.
        int type = intent.getIntExtra("type", 1);
        mChatId = intent.getStringExtra("chatId");
        if (type == 1) {
            // One-to-one mode hides the group-only controls: the name row, the delete button and
            // the all-members entry.
            rela_nick.setVisibility(View.GONE);
            del_but.setVisibility(View.GONE);
            mAllMemFra.setVisibility(View.GONE);
            isGroupChat = false;
            //聊天目标用户id为mChatId
            requestUser_Info(mChatId);
        } else {
            isGroupChat = true;
            // This ownership check uses the locally cached group, so it needs the SDK to already
            // know mChatId. For the owner it allows the adapter to offer member removal.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(mChatId);
            String owner = group.getOwner();
            String currentUser = EMClient.getInstance().getCurrentUser();
            if (TextUtils.equals(owner, currentUser)) {
                adapter.setIsCanRemove(true);
            }
            //请求群详情
            getGroupInfo();
            GroupMemberRequester.get(this).start(mChatId, "50");
        }
        mem_grid.setAdapter(adapter);
        /**
         *    添加免打扰
         * */
        if (HandleChatMessage.getInstance().getIsDisturb(mChatId)) {
            switchView.setImageResource(R.drawable.zuohuadong);
            IS_DISTURB = true;
        }

    }


    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on the main thread and can touch views after the worker thread in getGroupInfo posts message
     * 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatMemMessageActivity.this.mGroupName = mGroup.getGroupName();
            ChatMemMessageActivity.this.qun_nick.setText(mGroupName);
            // mCurrentOwnerId must be set before requestAllUserInfo, whose success callback
            // compares each member against it.
            ChatMemMessageActivity.this.mCurrentOwnerId = mGroup.getOwner();
            mMembers = mGroup.getMembers();
            requestAllUserInfo(mChatId);
        }
    };


    /**
     * 获取群详情
     */
    private void getGroupInfo() {
        mDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    // This is a blocking server call, so it runs on a worker thread. The handler
                    // is notified only when the call succeeds; a failure closes the dialog.
                    mGroup = EMClient.getInstance().groupManager().getGroupFromServer(mChatId);
                    mHandler.sendEmptyMessage(0);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        boolean isRemove = sp.getBoolean("isRemove", false);
        if (isRemove) {
            getGroupInfo();
            sp.edit().putBoolean("isRemove", false).commit();
        }
    }

    /**
     * 将成员id以逗号拼接
     */
    private String getFriends(List<String> members) {

        StringBuffer sb = new StringBuffer();
        for (String member : members) {
            sb.append(member + ",");
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    private List<String> list1 = new ArrayList<String>();

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.all_mem:
            // The member ids in list1 travel through FlashIntentUtils rather than as an intent
            // extra. The count goes as a string, for example "60".
            Intent intent2 = new Intent(this, ChatGrupMemberActiivty.class);
            intent2.putExtra("mems", mChatId);
            intent2.putExtra("mem_num", "" + mTotalCount);
            intent2.putExtra("mem_name", mGroupName);
            FlashIntentUtils.getInstance().putExtra(list1);
            startActivity(intent2);
            break;
        case R.id.rela_nick:
            // Only the group owner, checked against the cached group, may open the rename screen.
            // Everyone else gets a toast instead.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(mChatId);
            String owner = group.getOwner();
            String currentUser = EMClient.getInstance().getCurrentUser();
            if (TextUtils.equals(owner, currentUser)) {
                Intent intent = new Intent(this, QunNickSetActivity.class);
                intent.putExtra("groupId", mChatId);
                intent.putExtra("groupName", mGroupName);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                showToast("修改只对群主开放");
            }
            break;
        case R.id.switchView:
            /**
             *    免打扰按钮点击事件
             */
            if (IS_DISTURB) {
                if (isGroupChat) {
                    cancelDisturb(mChatId, "");
                } else {
                    cancelDisturb("", mChatId);
                }
            } else {
                if (isGroupChat) {
                    setDisturb(mChatId, "");
                } else {
                    setDisturb("", mChatId);
                }
            }

            break;
        case R.id.del_but:
            showMyPopWindow();
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置免打扰
     */
    public void setDisturb(String groupId, String chatId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("other_id", chatId);
        NetWorking.getInstance(this).post(Urls.getUrl("/chat/v1/set_anti_disturb", null), params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                IS_DISTURB = true;
                switchView.setImageResource(R.drawable.zuohuadong);
                HandleChatMessage.getInstance().addDisturb(mChatId);
            }
        });
    }


    /**
     * 取消免打扰
     */
    public void cancelDisturb(String groupId, String chatId) {
        // Mirror of setDisturb against the relieve endpoint. On success it restores the default
        // "open" look and removes mChatId from the local mute set.
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("other_id", chatId);
        NetWorking.getInstance(this).post(Urls.getUrl("/chat/v1/relieve_anti_disturb", null), params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                IS_DISTURB = false;//默认开放
                switchView.setImageResource(R.drawable.youhuadong);
                HandleChatMessage.getInstance().cancelDisturb(mChatId);
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent();
        if (position == mList.size()) {
            // Reuses this activity's own intent, which already carries "type" and "chatId", and
            // only retargets it to the chooser.
            intent = getIntent();
            intent.setClass(this, ChooseContactsActivity.class);
            FlashIntentUtils.getInstance().putExtra(list1);
            startActivity(intent);
        } else if (position == mList.size() + 1) {//删除成员
            Intent deleteIntent = new Intent(this, DeleteMemberActivity.class);
            deleteIntent.putExtra("mem_num","" + mTotalCount);
            deleteIntent.putExtra("group_id", mChatId);
            startActivity(deleteIntent);
        } else {
            intent.setClass(this, FriendsDetailActivity.class);
            intent.putExtra("user_id", mList.get(position).getChatId());
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Builds a confirmation dialog. Cancel only closes it, while confirm leaves or destroys the
     * group off the main thread.
     */
    private void showMyPopWindow() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.delete_qun_zu, null);
        dialog.setContentView(view);

        FontTextView content = (FontTextView ) dialog.findViewById(com.norrevo.extend.R.id.text);
        FontTextView cancelTex = (FontTextView ) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        FontTextView callOutTex = (FontTextView ) dialog.findViewById(R.id.call_out);
        content.setText("删除后，您将不在接收到此群的消息，您确定删除吗？");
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
                dialog.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Conversations are loaded first so getConversation can find this
                            // chat. Its unread count, none without a conversation, is then taken
                            // off the global unread total before the group is left.
                            EMClient.getInstance().chatManager().loadAllConversations();
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mChatId);
                            int unread = conversation == null ? 0 : conversation.getUnreadMsgCount();
                            MessageChange.getInstace().removeUnreadMessage(ChatMemMessageActivity.this, false, unread);
                            String currentUser = EMClient.getInstance().getCurrentUser();
                            // Ownership is re-read from the server here. The owner destroys the
                            // group, and any other member only leaves it.
                            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(mChatId);
                            String owner = group.getOwner();
                            if (TextUtils.equals(currentUser, owner)) {
                                EMClient.getInstance().groupManager().destroyGroup(mChatId);
                            } else {
                                EMClient.getInstance().groupManager().leaveGroup(mChatId);
                            }
                            //删除最近联系人的红点，抛出分发
                            NewMessageRefreshContro.get(ChatMemMessageActivity.this).removeM(mChatId);
                            if (ChatActivity.activity != null) {
                                ChatActivity.activity.finish();
                            }
                            ChatMemMessageActivity.this.finish();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            Log.e("sj","exception:"+e.getMessage()+"  code:"+e.getErrorCode()+"  mes:"+e.getLocalizedMessage());
                        }
                    }
                }.start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == QUN_NICK_SET) {
            String nick = data.getStringExtra("nick");
            qun_nick.setText(nick);
        }
    }

    /**
     * 群成员信息请求
     */
    private void requestAllUserInfo(String groupId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", groupId);
        hashMap.put("page_no", "1");
        hashMap.put("page_size", "" + SHOW_MEMBER_COUNT);

        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members", hashMap), new CarSourceCompileListener<ChatMemsNetModel>(this) {
            @Override
            public void success(ChatMemsNetModel chatUserInfoEntityList) {
                list1.clear();
                // Both lists are cleared before addQunZhu, which guarantees the owner lands at
                // index 0.
                mList.clear();
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                List<UserInfoNetModel> list = chatUserInfoEntityList.getMembers();
                addQunZhu(chatUserInfoEntityList);
                // The total comes from the server, not from the page size. A group of 60 shows
                // "(60)" even though the grid holds at most 48 page members plus the owner.
                mTotalCount = chatUserInfoEntityList.getTotal();
                setTitleViewText("聊天信息(" + mTotalCount + ")");
                mMemCount.setText("全部群成员（" + mTotalCount + "）");
                for (UserInfoNetModel entity : list) {

                    String user_id = entity.getUser_id();
                    String nick = entity.getUser_name();
                    String headImg = entity.getHead_img();
                    ContactEntity contact = new ContactEntity();
                    contact.setName(nick);
                    contact.setPicUrl(headImg);
                    contact.setChatId("" + user_id);
                    // 群主已由addQunZhu添加在首位
                    if (!TextUtils.equals(mCurrentOwnerId, "" + user_id)) {
                        mList.add(contact);
                    }
                }
                // list1 takes every member id from the response, including members who are not on
                // this page.
                list1.addAll(chatUserInfoEntityList.getAll_member());
                adapter.setData(mList);
                adapter.notifyDataSetChanged();
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isRemove", false);
                editor.commit();
                Log.e("sj","---chatID--"+chatUserInfoEntityList.getAll_member().size());
            }

            @Override
            public void failure(String err_no) {
                mDialog.dismiss();
            }

            @Override
            public void error(String message) {
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Expects the response to carry an owner; the owner's id is stored without the "" prefix used
     * for page members.
     */
    private void addQunZhu(ChatMemsNetModel chatUserInfoEntityList) {
        //添加群主在第一个
        UserInfoNetModel infoNetModel = chatUserInfoEntityList.getOwner();
        ContactEntity ownerentity = new ContactEntity();
        ownerentity.setName(infoNetModel.getUser_name());
        ownerentity.setPicUrl(infoNetModel.getHead_img());
        ownerentity.setChatId(infoNetModel.getUser_id());
        mList.add(ownerentity);
    }

    /**
     * Loads the profile of the single chat partner through the friend_ids parameter. It runs once
     * from initData and, unlike the group path, does not clear the lists first.
     */
    private void requestUser_Info(String friend_ids) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("friend_ids", friend_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/user_info", hashMap), new CarSourceCompileListener<ChatUserInfoEntityList>(this) {
            @Override
            public void success(ChatUserInfoEntityList chatUserInfoEntityList) {
                List<ChatUserInfoEntity> list = chatUserInfoEntityList.getUser_map();
                // The title count here is simply the number of returned profiles.
                mTotalCount = list.size();
                setTitleViewText("聊天信息(" + mTotalCount + ")");
                mMemCount.setText("全部群成员（" + mTotalCount + "）");
                for (ChatUserInfoEntity entity : list) {
                    String user_id = entity.getUser_id();
                    String nick = entity.getUser_name();
                    String headImg = entity.getHead_img();
                    ContactEntity contact = new ContactEntity();
                        contact.setName(nick);
                        contact.setPicUrl(headImg);
                        contact.setChatId(user_id);
                        // A contact matching mCurrentOwnerId goes to the front without entering
                        // list1; every other contact is added to both lists.
                        if (TextUtils.equals(mCurrentOwnerId, user_id)) {
                            mList.add(0, contact);
                        } else {
                            list1.add(contact.getChatId());
                            mList.add(contact);
                        }
                    }
                adapter.setData(mList);
                adapter.notifyDataSetChanged();

                }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the requester again so nothing started in initData outlives the screen.
        GroupMemberRequester.get(this).clear();
    }

    /**
     * This override, along with onPostResume, onStart and onStop, reports the lifecycle event to
     * the monitoring agent before calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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
        // The start and stop reports let the agent track when this activity is visible.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
