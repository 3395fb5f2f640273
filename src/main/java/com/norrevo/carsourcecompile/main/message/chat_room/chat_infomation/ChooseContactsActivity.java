/*
 * Lets the user pick contacts to add to a chat, reusing the group-selection screen it extends with
 * its top area and list header hidden. Members already in the chat come from the FlashIntentUtils
 * singleton and are given to both contact fragments as preselected entries, while initData reads
 * the chat type and chat id from the intent. The right title button joins the selected user ids
 * into a comma list. It then either invites them to the existing group (type 2) or creates a new
 * group that also includes mChatId. On success it closes any open chat screens and reopens
 * ChatActivity on the group.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivity;
import com.norrevo.net.network.NetWorking;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加成员列表
 */
@NBSInstrumented
public class ChooseContactsActivity extends SelectGroupActivity implements TraceFieldInterface {
    public static int RESULT_CODE_CHOOSE_CONTACTS = 1;
    /**
     * Read from the "type" extra, defaulting to 1; only the value 2 selects the invite path in
     * onClickRight.
     */
    private int mChatType;
    /**
     * The target group id when mChatType is 2; otherwise appended as one more member of the new
     * group.
     */
    private String mChatId;

    @Override
    public void findView() {
        super.findView();
        hideTopView();
        ll_ishow.setVisibility(View.GONE);
        if (getIntent() != null) {
            // The existing members come from the FlashIntentUtils singleton, not from intent
            // extras; the same list object goes to both fragments so either one shows them as
            // already chosen.
            List<String> mExistMenmberList = (List<String>) FlashIntentUtils.getInstance().getExtra();
            groupContactFragment.mDefaultSelectedContact = mExistMenmberList;
            groupAllContactFragment.mDefaultSelectedContact = mExistMenmberList;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent mIntent = getIntent();
        mChatType = mIntent.getIntExtra("type", 1);
        mChatId = mIntent.getStringExtra("chatId");
    }

    private void hideTopView() {
        // The header removal is posted on mScrollView's queue with a 100 ms delay instead of
        // running inside findView.
        mScrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                groupContactFragment.getContactElv().removeHeaderView(groupContactFragment.topView);
            }
        }, 100);
    }

    @Override
    protected void setTitleInfo() {
        setTitleViewText("选择联系人");
        setRightText("确定");
    }

    @Override
    public void onClickRight() {
        // With no selection the button does nothing and no request is sent.
        if (mSelectedContacts == null || mSelectedContacts.size() < 1) {
            return;
        }
        new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // Each id is prefixed with a comma, so users A and B give ",A,B"; deleting the first
        // character below yields "A,B".
        for (ContactEntity mSelectedContact : mSelectedContacts) {
            // The id sent is the user_id of the entity's NetContactEntyty bind model, so every
            // selected entity must carry one.
            String chatId = ((NetContactEntyty) mSelectedContact.getBindModel()).getUser_id();
            sb.append("," + chatId);
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
            if (mChatType == 2) {
                inviteUser(mChatId, sb.toString());
            } else {
                // For a new group mChatId is added last, so "A,B" becomes "A,B,C" where C is
                // mChatId.
                sb.append("," + mChatId);
                createGroupChat(sb.toString());
            }
        }
    }

    private void inviteUser(final String groupId, String members) {
        HashMap<String, String> params = new HashMap<>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("chat_group_id", groupId);
        params.put("members", members);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/chat/v1/group_add", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                // ChatActivity is reopened with a "chat" bundle holding chat type 2, the group id
                // as userId and a member count as a string.
                Intent intent = new Intent(ChooseContactsActivity.this, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 2);
                bundle.putString("userId", groupId);
                // The count adds the preselected members to the newly invited ones, e.g. 5
                // existing plus 2 picked gives "7".
                int defaultCount = groupContactFragment.mDefaultSelectedContact.size();
                bundle.putString("member_count", (mSelectedContacts.size() + defaultCount) + "");
                intent.putExtra("chat", bundle);
                // Open chat and member screens are finished through their static references before
                // the new ChatActivity starts, so they are not left beneath it.
                if (ChatActivity.activity != null) {
                    ChatActivity.activity.finish();
                }
                if (ChatMemMessageActivity.activity != null) {
                    ChatMemMessageActivity.activity.finish();
                }
                if (ChatGrupMemberActiivty.chatGrupMemberActiivty != null) {
                    ChatGrupMemberActiivty.chatGrupMemberActiivty.finish();
                }
                startActivity(intent);
                finish();
            }
        });
    }

    private void createGroupChat(String members) {
        HashMap<String, String> params = new HashMap<>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_desc", "交流");
        params.put("public_flag", "1");
        params.put("max_users", "2000");
        params.put("approval", "0");
        params.put("members", members);
        try {
            // The group name is URL-encoded as UTF-8 before going into params; if encoding throws,
            // group_name is left out of the request.
            String groupName = URLEncoder.encode("群聊", "utf-8");
            params.put("group_name", groupName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/chat/v1/create_group", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(result);
                    // The new id is read from the "groupid" key; if it is missing or the body is
                    // not JSON, the exception is printed and the screen stays open.
                    String groupId = object.getString("groupid");
                    Log.e("sj", "----groupid---" + groupId);
                    ChooseContactsActivity activity = ChooseContactsActivity.this;
                    Intent intent = new Intent(activity, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 2);
                    bundle.putString("userId", groupId);
                    int defaultCount = groupContactFragment.mDefaultSelectedContact.size();
                    // One more than in inviteUser because mChatId was added as a member: 2 picked
                    // and 1 preselected give "4".
                    bundle.putString("member_count", "" + (mSelectedContacts.size() + defaultCount + 1));
                    intent.putExtra("chat", bundle);
                    if (ChatActivity.activity != null) {
                        ChatActivity.activity.finish();
                    }
                    if (ChatMemMessageActivity.activity != null) {
                        ChatMemMessageActivity.activity.finish();
                    }
                    startActivity(intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
