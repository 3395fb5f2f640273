/*
 * Runs one chat screen for a one-to-one or group conversation, chosen by the "chatType" and
 * "userId" entries of the "chat" bundle that findView reads. findView adds the chat fragment after
 * a short delay, clears this chat's stored mention keys and opens a server session. A one-to-one
 * chat then seeds and fetches user profiles; a group chat queries its new-activity flags and, on
 * each resume, loads the group on a background thread whose result mHandler turns into cached data
 * and a title. Group tabs open an overlay whose content changeFragment swaps, caching one fragment
 * per class. Red-dot flags come from the new_actions response and push messages, and each clears
 * when its fragment reports a refresh.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.GroupInfoContentProvider;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.IFragmentChange;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ISkipActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.ChatMemMessageActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.emojicon_data.EmojiconExampleGroupData;
import com.norrevo.carsourcecompile.main.message.chat_room.group_announcement.GroupGgFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.CarSourceFrag_UI;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.controller.FragmentChangeUtils;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.IRefreshComplete;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.SellCarsFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.CmdModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.NoUserInfoCallBack;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页面（单聊和群聊）
 */
@NBSInstrumented
public class ChatActivity extends BaseActivity implements TitleView.OnClickRightListener, EaseUI.EaseEmojiconInfoProvider, NoUserInfoCallBack, View.OnClickListener, GroupInfoContentProvider, IFragmentChange, ISkipActivity {
    /**
     * Overlay frame for the group tabs; showTanKuang opens it, and the delete button or a back
     * press closes it and puts the chat fragment back.
     */
    private FrameLayout mTankuang;
    private LinearLayout mQunGongGaoLin;
    private LinearLayout mQunCheYuan;
    private FrameLayout mQunZhuDiPan;
    /**
     * Tab row that setTabGone hides in one-to-one chats.
     */
    private LinearLayout mTabLin;
    private FrameLayout mChatContainer;
    private ImageView mDeleteImg;
    private ChatFragment chatFragment;
    /**
     * Set to a FragmentChangeUtils in setEvent and asked to switch overlay content on tab clicks;
     * callers null-check it.
     */
    private GroupChangeTabListener mTabChangeListener;
    /**
     * Kept so onDestroy can unregister only when MessageHelper still holds this same instance.
     */
    private MessageHelper.MessageListener mPushListener;
    private FrameLayout mTabContainer;
    /**
     * Keyed by emoji identity code; filled in findView and read by getEmojiconInfo.
     */
    private Map<String, EaseEmojicon> mMap; //表情
    private Bundle mBundle;
    /**
     * The bundle's "userId": the peer's id in a one-to-one chat, the group id in a group chat (it
     * is passed as the group to openSession and getGroupFromServer).
     */
    private String mChatId;
    public static ChatActivity activity;
    /**
     * Null until getGroupInfo's thread loads it; getOwner returns "" until then.
     */
    private EMGroup mGroup;
    public static String currentChatUser;
    // 单聊还是群聊的标识
    private int mType;
    /**
     * Created on first use; holds at most one fragment per class.
     */
    private List<Fragment> mFragments;
    /**
     * Compared with a push message's push_type in registerMessageListener, as is NEW_CAR_SOURCE.
     */
    public static final String GROUP_ACTION = "25";
    public static final String NEW_CAR_SOURCE = "29";
    public static final String AUCTION_STR = "1";
    public static final String PIC_WORD = "2";
    /**
     * Red dot for the auction tab; the next two fields are the dots for the notice and car source
     * tabs.
     */
    private ImageView mNewMessageFlagImg;
    private ImageView mGongGaoMessageFlagImg;
    private ImageView mCarSourceMessageFlagImg;

    /**
     * Built with the looper of the thread that constructs the activity, so view updates posted
     * here run on that thread; it also runs the delayed fragment add and setMessageFlagVisible.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mGroup is always set here, because getGroupInfo sends its message only after a
            // successful load.
            String groupName = mGroup.getGroupName();
            DiskCache_Helper.getInstance(ChatActivity.this)
                    .putNick(mChatId, groupName);
            // Caches the group's member ids (at most nine, comma-joined) under the group id, next
            // to the group name.
            DiskCache_Helper.getInstance(ChatActivity.this).putData(mChatId,
                    getGroupMembers(mGroup.getMembers()));
            int size = mGroup.getMembers().size();
            // Title shows the full member count, e.g. group "Cars" with 12 members gives
            // "Cars(12)", even though the cache keeps only nine ids.
            setTitleViewText(groupName + "(" + size + ")");
        }
    };

    @Override
    public void findView() {
        // Routes EaseUI emoji lookups to getEmojiconInfo on this activity.
        EaseUI.getInstance().setEmojiconInfoProvider(this);
        setTitleViewText("");
        setContentView(R.layout.chat_layout);
        mTankuang = (FrameLayout) findViewById(R.ViewIds.tan_kuang);
        mQunGongGaoLin = (LinearLayout) findViewById(R.ViewIds.qun_gong_gao);
        mQunCheYuan = (LinearLayout) findViewById(R.ViewIds.qun_che_yuan);
        mQunZhuDiPan = (FrameLayout) findViewById(R.ViewIds.qun_zhu_di_pan);
        mTabLin = (LinearLayout) findViewById(R.ViewIds.tab_lin);
        mChatContainer = (FrameLayout) findViewById(R.ViewIds.container);
        mDeleteImg = (ImageView) findViewById(R.ViewIds.delete_img);
        mTabContainer = (FrameLayout) findViewById(R.ViewIds.tab_container_fra);
        mNewMessageFlagImg = findImageView(R.ViewIds.message_flag);
        mGongGaoMessageFlagImg = findImageView(R.ViewIds.gong_gao_message_flag);
        mCarSourceMessageFlagImg = findImageView(R.ViewIds.car_source_message_flag);

        // Alpha 160 of 255 makes the overlay background about 63% opaque.
        mTankuang.getBackground().setAlpha(160);
        activity = this;
        mMap = new HashMap<>();
        // Needs mMap created on the line above, since it writes into it.
        getEmojiconMap();

        // 初始化聊天窗口
        chatFragment = new ChatFragment();
        // The bundle must hold "chatType" and "userId"; both are read below without defaults for a
        // missing bundle.
        mBundle = getIntent().getBundleExtra("chat");
        chatFragment.setArguments(mBundle);
        // Adds the chat fragment into the chat container 100 ms later through mHandler rather than
        // straight away.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                addContent(getSupportFragmentManager(), chatFragment,
                        R.ViewIds.container);
            }
        }, 100);


        mType = mBundle.getInt("chatType");
        mChatId = mBundle.getString("userId");

        // Removes this chat's mention keys from shared preferences, e.g. "at42" and "is_at42" for
        // chat id 42; commit writes synchronously.
        CarSourceApplication.getApplication().getShare().edit()
                .remove("at" + mChatId).commit();

        CarSourceApplication.getApplication().getShare().edit()
                .remove("is_at" + mChatId).commit();

        currentChatUser = mChatId;

        // 单聊
        if (mType != 2) {
            // Opens the session with an empty group id, hides the tabs and shows the one-to-one
            // info icon.
            openSession("", mChatId);
            setTabGone();
            setRightImageView(R.drawable.xiantianxinxi);
            String userId = EMClient.getInstance().getCurrentUser();

            // One request for both people, e.g. "42,7" for peer 42 and current user 7.
            requestUserInfo(mChatId + "," + userId);

            // Seeds SaveChatUserInfo from DiskCache_Helper so both users have an avatar, and the
            // peer a nick, before requestUserInfo's response replaces them.
            EaseUser myInfo = new EaseUser(userId);
            myInfo.setAvatar(DiskCache_Helper.getInstance(this).getData(userId));

            EaseUser from_info = new EaseUser(mChatId);
            from_info.setAvatar(DiskCache_Helper.getInstance(this).getData(mChatId));
            from_info.setNick(DiskCache_Helper.getInstance(this).getNick(mChatId));

            SaveChatUserInfo.getInstance().putUserInfo(mChatId,
                    from_info);
            SaveChatUserInfo.getInstance().putUserInfo(userId,
                    myInfo);


        } else {
            // 群聊
            openSession(mChatId, "");
            requestNewAction(mChatId);
            setRightImageView(R.drawable.chat_group_info);
            SaveChatUserInfo.getInstance().setCallBack(this);

        }
    }


    /**
     * Hides the tab row and gives the chat container full size with zero margins so it fills the
     * freed space.
     */
    public void setTabGone() {
        mTabLin.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        mChatContainer.setLayoutParams(lp);
    }

    /**
     * Stores the listener that onClick asks to switch the overlay tab.
     */
    public void setTabChangeListener(GroupChangeTabListener tabChangeListener) {
        mTabChangeListener = tabChangeListener;
    }

    @Override
    public void initData() {
    }


    /**
     * Group chats reload the group on every resume and register the user-info callback again,
     * since onStop clears it. One-to-one chats show the cached nick cut to ten characters plus
     * "...", e.g. a 12-character nick keeps its first 10, then refresh only the peer's profile;
     * this relies on the SaveChatUserInfo entry for mChatId that findView puts.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 群聊
        if (mType == 2) {
            getGroupInfo(mChatId);
            SaveChatUserInfo.getInstance().setCallBack(this);
        } else {
            // 单聊
            String nick = SaveChatUserInfo.getInstance().getUserInfo(mChatId).getNick();
            if (nick != null && nick.length() > 10) {
                nick = nick.substring(0, 10) + "...";
            }
            setTitleViewText(nick);
            requestUserInfo(mChatId);
        }
    }

    /**
     * Reports the stop to the NBS monitor before super, then drops the user-info callback until
     * the next resume.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        SaveChatUserInfo.getInstance().setCallBack(null);
    }

    /**
     * Runs the blocking server call off the calling thread; on HyphenateException it only prints
     * the trace and sends no message, so the title and caches stay as they were.
     */
    private void getGroupInfo(final String groupId) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    mHandler.sendEmptyMessage(0);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 保存群聊用户的头像信息
     */
    public String getGroupMembers(List<String> users) {
        // Keeps at most the first nine ids, e.g. ["a","b","c"] gives "a,b,c"; an empty list gives
        // "".
        int size = users.size();
        if (size > 9) {
            size = 9;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String str = users.get(i);
            sb.append("," + str);
        }
        // Drops the leading comma that each append adds.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
        mQunGongGaoLin.setOnClickListener(this);
        mQunCheYuan.setOnClickListener(this);
        mQunZhuDiPan.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
        setTabChangeListener(new FragmentChangeUtils(this));
        registerMessageListener();
    }

    /**
     * Indexes the bundled emoji list by identity code; a later entry with the same code replaces
     * an earlier one.
     */
    private Map<String, EaseEmojicon> getEmojiconMap() {
        List<EaseEmojicon> list = EmojiconExampleGroupData.getData()
                .getEmojiconList();
        for (EaseEmojicon bean : list) {
            String id = bean.getIdentityCode();
            mMap.put(id, bean);
        }
        return mMap;
    }

    /**
     * Asks /user/v1/user_info for a comma-joined list of ids without a loading dialog. On success
     * each user's avatar and remark (used as nick) go to the disk cache and to SaveChatUserInfo,
     * then the title may update and the chat list redraws.
     */
    private void requestUserInfo(String friend_ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_ids", friend_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/user_info", params),
                new CarSourceCompile2Listener<ChatUserInfoEntityList>(this) {

                    @Override
                    public void success(ChatUserInfoEntityList t) {
                        List<ChatUserInfoEntity> list = t.getUser_map();
                        for (ChatUserInfoEntity tempInfo : list) {
                            String user_id = tempInfo.getUser_id();
                            String remark = tempInfo.getRemark();
                            String head_img = tempInfo.getHead_img();
                            EaseUser entity = new EaseUser(user_id);
                            entity.setAvatar(head_img);
                            entity.setNick(remark);
                            DiskCache_Helper.getInstance(
                                    ChatActivity.this).putData(user_id, head_img);
                            DiskCache_Helper.getInstance(
                                    ChatActivity.this).putNick(user_id, remark);
                            SaveChatUserInfo.getInstance().putUserInfo(user_id,
                                    entity);
                        }

                        // Only a chat type of 1 sets the title here; nicks over ten characters are
                        // cut to ten plus "...".
                        if (mType == 1) {
                            String nick = SaveChatUserInfo.getInstance().getUserInfo(mChatId).getNick();
                            if (nick != null && nick.length() > 10) {
                                nick = nick.substring(0, 10) + "...";
                            }
                            setTitleViewText(nick);
                        }
                        // Redraws messages so the new avatars and nicks show.
                        chatFragment.refreshList();
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                });
    }

    @Override
    public void onClickRight() {
    }

    /**
     * Opens ChatMemMessageActivity with this chat's id and type 2 for a group, 1 for any other
     * chat type.
     */
    @Override
    public void onClickRightImageView() {
        // 群聊
        if (mType == 2) {
            Intent intent = new Intent(this,
                    ChatMemMessageActivity.class);
            intent.putExtra("chatId", mChatId);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else {
            // 单聊：跳转到单聊信息显示界面
            Intent intent = new Intent(this,
                    ChatMemMessageActivity.class);
            intent.putExtra("chatId", mChatId);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
        return mMap.get(emojiconIdentityCode);
    }

    @Override
    public Map<String, Object> getTextEmojiconMapping() {
        return null;
    }

    /**
     * Called through the NoUserInfoCallBack registered with SaveChatUserInfo; the users string
     * goes straight to requestUserInfo as friend_ids.
     */
    @Override
    public void getUserInfoFromServer(String users) {
        Log.e("chatActivity", "getUserInfoFromServer==================>>" + users);
        // 发起网络请求
        requestUserInfo(users);
    }

    /**
     * Clears the user-info callback and unregisters the push listener only if it is still this
     * screen's, so a listener set later by another screen stays in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SaveChatUserInfo.getInstance().setCallBack(null);
        if (MessageHelper.getInstance().getPushMessageListener() == mPushListener) {
            MessageHelper.getInstance().addMessageListener(null);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics enter hooks; the matching exit runs after the switch.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Each tab sets its overlay background, opens the overlay and asks the tab listener to
            // show that tab's content.
            case R.ViewIds.qun_gong_gao:
                mTabContainer.setBackgroundResource(R.drawable.qungonggao_di);
                showTanKuang();
                if (mTabChangeListener != null) {
                    mTabChangeListener.changeToNotice();
                }
                break;
            case R.ViewIds.qun_che_yuan:
                mTabContainer
                        .setBackgroundResource(R.drawable.qunchengyuancheyuan_di);
                showTanKuang();
                if (mTabChangeListener != null) {
                    mTabChangeListener.changeToCarSource();
                }
                break;
            case R.ViewIds.qun_zhu_di_pan:
                mTabContainer.setBackgroundResource(R.drawable.qunzhuzixun_di);
                showTanKuang();
                if (mTabChangeListener != null) {
                    mTabChangeListener.changeToGroupManagerTurf();
                }
                break;
            // Closes the overlay, adds the chat fragment back into its container and tells the tab
            // listener.
            case R.ViewIds.delete_img:
                mTankuang.setVisibility(View.GONE);
                addContent(getSupportFragmentManager(), chatFragment,
                        R.ViewIds.container);
                if (mTabChangeListener != null) {
                    mTabChangeListener.closeBombBox();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * An open overlay is closed and the chat fragment added back instead of leaving the screen;
     * unlike the close button, the tab listener is not told.
     */
    @Override
    public void onBackPressed() {
        if (mTankuang.getVisibility() == View.VISIBLE) {
            mTankuang.setVisibility(View.GONE);
            addContent(getSupportFragmentManager(), chatFragment,
                    R.ViewIds.container);
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only changes visibility when the overlay is hidden.
     */
    public void showTanKuang() {
        if (mTankuang.getVisibility() == View.GONE) {
            mTankuang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fragments are matched by class name: if one of the same class was added before, that cached
     * instance is shown and the argument is dropped, e.g. a second new SellCarsFragment reuses the
     * first. A new class must be a ChatBaseFragment, since it is cast to wire the fragment-change,
     * group-info and navigation callbacks to this activity.
     */
    @Override
    public void changeFragment(Fragment fragment) {
        boolean isExit = false;
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }

        for (Fragment tempfra : mFragments) {
            String frag_name = tempfra.getClass().getName();
            String fragment_name = fragment.getClass().getName();
            if (TextUtils.equals(frag_name, fragment_name)) {
                addContent(getSupportFragmentManager(), tempfra,
                        R.ViewIds.tab_container_fra);
                isExit = true;
                break;
            }
        }

        // 当前Fragment没有添加过
        if (!isExit) {
            mFragments.add(fragment);
            ((ChatBaseFragment) fragment).setFragmentChange(this);
            ((ChatBaseFragment) fragment).setGroupInfoListener(this);
            ((ChatBaseFragment) fragment).setSkipListener(this);
            // Each refresh clears its tab's dot: SellCarsFragment the auction dot, GroupGgFragment
            // the notice dot, CarSourceFrag_UI the car source dot.
            if (fragment instanceof SellCarsFragment) {
                ((SellCarsFragment) fragment).setFreshListener(new IRefreshComplete() {

                    @Override
                    public void refreshComplete() {
                        mNewMessageFlagImg.setVisibility(View.GONE);
                    }
                });
            }

            if (fragment instanceof GroupGgFragment) {
                ((GroupGgFragment) fragment).setFreshListener(new IRefreshComplete() {

                    @Override
                    public void refreshComplete() {
                        mGongGaoMessageFlagImg.setVisibility(View.GONE);
                    }
                });
            }

            if (fragment instanceof CarSourceFrag_UI) {
                ((CarSourceFrag_UI) fragment).setFreshListener(new IRefreshComplete() {

                    @Override
                    public void refreshComplete() {
                        mCarSourceMessageFlagImg.setVisibility(View.GONE);
                    }
                });
            }
            addContent(getSupportFragmentManager(), fragment,
                    R.ViewIds.tab_container_fra);
        }
        Log.e("sj", "fragments  size:" + mFragments.size());
    }

    /**
     * Returns "" until the group has loaded, and in one-to-one chats.
     */
    @Override
    public String getOwner() {
        return mGroup != null ? mGroup.getOwner() : "";
    }

    @Override
    public String getCurrentId() {
        return mChatId;
    }

    @Override
    public void skipToAct(Intent intent) {
        this.startActivity(intent);
    }

    /**
     * Sends the stored user_id and auth_code (default "") with either a group id or a peer id, the
     * other empty; the response only goes to the base listener, with no loading dialog.
     */
    public void openSession(String groupId, String to_user_id) {

        HashMap<String, Object> params = new HashMap<>();
        String user_id = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", groupId);
        params.put("to_user_id", to_user_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/open_session", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                });
    }

    /**
     * 查询群的新动态（竞拍、公告、车源），有新内容时显示小红点
     *
     * @param groupId 群组id
     */
    public void requestNewAction(String groupId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", groupId);
        NetWorking.getInstance(this).get(Urls.getUrl("/chatgroup/v1/new_actions", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        try {
                            JSONObject json = NBSJSONObjectInstrumentation.init(result);
                            // A missing key throws JSONException and the catch skips the checks
                            // after it, e.g. a missing cof_new_pc leaves the car source dot
                            // unchecked.
                            String cof_new = json.getString("cof_new_auction");
                            if (!TextUtils.equals("0", cof_new)) {
                                // 竞拍信息小红点显示
                                mNewMessageFlagImg.setVisibility(View.VISIBLE);
                            }

                            String cof_new_pc = json.getString("cof_new_pc");
                            if (!TextUtils.equals("0", cof_new_pc)) {
                                mGongGaoMessageFlagImg.setVisibility(View.VISIBLE);
                            }

                            String cof_new_car = json.getString("cof_new_car");
                            if (!TextUtils.equals("0", cof_new_car)) {
                                mCarSourceMessageFlagImg.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }

    /**
     * 注册消息监听者
     */
    public void registerMessageListener() {
        MessageHelper.getInstance().addMessageListener(mPushListener = new MessageHelper.MessageListener() {

            @Override
            public void receiverMessage(CmdModel modle) {
                try {
                    String type = modle.push_type;
                    if (TextUtils.equals(GROUP_ACTION, type)) {
                        // 企业动态
                        String data = modle.data;
                        JSONObject dataJson = NBSJSONObjectInstrumentation.init(data);
                        String group_id = dataJson.getString("group_id");
                        String action_type = dataJson.getString("action_type");
                        // 是不是当前群发布的新企业动态
                        if (isCurrentGroupNewAction(group_id)) {
                            // 竞拍信息
                            if (TextUtils.equals("1", action_type)) {
                                // Goes through mHandler so the view change runs on the handler's
                                // thread, not the one that delivers the push.
                                setMessageFlagVisible(mNewMessageFlagImg);
                            } else if (TextUtils.equals("2", action_type)) {
                                // 群公告
                                setMessageFlagVisible(mGongGaoMessageFlagImg);
                            }
                        }
                    } else if (TextUtils.equals(NEW_CAR_SOURCE, type)) {
                        // 发布新车源
                        setMessageFlagVisible(mCarSourceMessageFlagImg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * False for the group owner; otherwise true only when the id equals this chat's id. Before the
     * group loads, getOwner is "" and the current user is not treated as owner.
     */
    public boolean isCurrentGroupNewAction(String groupID) {
        boolean isCurrentGroupAction = false;
        String currentID = EMClient.getInstance().getCurrentUser();
        // 判断是不是群主
        if (!TextUtils.equals(currentID, getOwner())) {
            if (TextUtils.equals(groupID, mChatId)) {
                isCurrentGroupAction = true;
            }
        }
        return isCurrentGroupAction;
    }

    /**
     * Posts the visibility change to mHandler, so it may be called from any thread.
     */
    public void setMessageFlagVisible(final View view) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reports post-create to the NBS trace engine before super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    /**
     * Reports post-resume to the NBS trace engine before super.
     */
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Reports the start to the NBS monitor before super.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
}
