/*
 * Lets the user pick contacts from the parent contact-selection screen and add them as members of
 * the auction hall whose id arrives in the launching Intent. findView builds the shared layout and
 * creates two fragments, one for my friends and one for all friends. Both fragments get the same
 * hall-id bundle and the same default-selected list, and both report back to this activity.
 * Clicking a tab clears any active search and swaps the matching fragment into frag_contain. The
 * right title button joins the user ids of mSelectedContacts into a comma list and posts it to
 * add_member; on success the activity sends a local broadcast and finishes.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.fragment.AddAllFriendsFragment;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.fragment.AddMyFriendsFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivity;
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
import java.util.Map;

@NBSInstrumented
public class AddMembers_FromContactsActivty extends SelectGroupActivity implements TraceFieldInterface {

    /**
     * Hall id taken from the "hall_id" Intent extra in findView and sent with each add_member
     * request; it is null if the extra is absent.
     */
    private String mHall_id;

    @Override
    public void findView() {

        setTitleInfo();
        setContentView(R.layout.launch_group_layout);

        mContactLin = (LinearLayout) findViewById(R.id.contact_container);

        mScrollView = (HorizontalScrollView) findViewById(R.id.contact_hor);
        mSearchImg = (ImageView) findViewById(R.id.search_icon);
        mSearchInput = (FontEditView) findViewById(R.id.search_input);

        mSearchContainerFra = (FrameLayout) findViewById(R.id.search_list_container);
        mSearchList = (ListView) findViewById(R.id.search_list);
        mTipTex = (FontTextView) findViewById(R.id.tip);

        mHall_id = getIntent().getStringExtra("hall_id");

        // One Bundle is shared by both fragments, so they always see the same hall id.
        Bundle bundle = new Bundle();
        bundle.putString("hall_id", mHall_id);

        groupContactFragment = new AddMyFriendsFragment();
        groupContactFragment.setArguments(bundle);
        // Both fragments call back into this activity, so selection events from either tab reach
        // the same handler.
        groupContactFragment.setListener(this);


        groupAllContactFragment = new AddAllFriendsFragment();
        groupAllContactFragment.setArguments(bundle);
        groupAllContactFragment.setListener(this);

        final String key = "";
        // Both fragments receive the same list reference rather than a copy, so a change made
        // through one is seen by the other; the unchecked cast also passes through a null extra
        // unchanged.
        List<String> extra = (List<String>) FlashIntentUtils.getInstance().getExtra(key);
        groupContactFragment.mDefaultSelectedContact = extra;
        groupAllContactFragment.mDefaultSelectedContact = extra;

        mMyContact = (FontTextView) findViewById(R.id.my_contact);
        mAllContact = (FontTextView) findViewById(R.id.all_contact);
        mInvite_qun = (FrameLayout) findViewById(R.id.mInvite_qun);
        mFrag_contain = (FrameLayout) findViewById(R.id.frag_contain);
        // Hands this instance to the parent's groupActivity field.
        groupActivity = this;
        ll_ishow = (LinearLayout) findViewById(R.id.ll_ishow);
        // The shared layout's ll_ishow section is hidden on this screen.
        ll_ishow.setVisibility(View.GONE);
    }

    @Override
    protected void setTitleInfo() {
        // Title reads "select contacts" and the right button reads "confirm".
        setTitleViewText("选择联系人");
        setRightText("确定");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClickRight() {
        // With no selection, only a "please select contacts" toast is shown and no request is
        // sent.
        if (mSelectedContacts != null && mSelectedContacts.size() > 0) {
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < mSelectedContacts.size(); i++) {
                ContactEntity selectContact = mSelectedContacts.get(i);

                // Assumes every selected contact is bound to a NetContactEntyty; any other bound
                // model throws ClassCastException here.
                NetContactEntyty entyty = (NetContactEntyty) selectContact.getBindModel();
                String chatId = entyty.getUser_id();
                // Each id is prefixed with a comma, so ids 12 and 34 build ",12,34";
                // deleteCharAt(0) then leaves "12,34". The size check above guarantees index 0
                // exists.
                str.append(",").append(chatId);
            }
            str.deleteCharAt(0);

            //需发协议 添加到圈子
            addMembersToGroup(str.toString());
        } else {
            showToast("请选择联系人");
        }
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // The search text is read before the switch so either tab can tell whether a search
        // overlay must be cleared.
        String trim = mSearchInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.my_contact:
                conditionDefault();
                mMyContact.setTextColor(getResources().getColor(com.norrevo.extend.R.color.main_bule));
                mMyContact.setBackgroundResource(R.drawable.left_tab_white_round_bg);
                // Drops the child list on every tab switch.
                mChildList = null;

                // If a search is active, the input is emptied, isCanDeleView is set and the search
                // results container is hidden before the tab content shows.
                if (!TextUtils.isEmpty(trim)) {
                    mSearchInput.setText("");
                    isCanDeleView = true;
                    mSearchContainerFra.setVisibility(View.GONE);
                }
                // positon records the active tab: 1 for my contacts, 2 for all contacts.
                positon = 1;
                addContent(getSupportFragmentManager(), groupContactFragment, R.id.frag_contain);
                break;
            case R.id.all_contact:
                conditionDefault();
                mAllContact.setTextColor(getResources().getColor(com.norrevo.extend.R.color.main_bule));
                mAllContact.setBackgroundResource(R.drawable.right_tab_white_bg);
                mChildList = null;

                if (!TextUtils.isEmpty(trim)) {
                    mSearchInput.setText("");
                    isCanDeleView = true;
                    mSearchContainerFra.setVisibility(View.GONE);
                }
                positon = 2;

                // The current selection is pushed into FlashIntentUtils only the first time the
                // all-contacts tab opens; later openings skip this because isGroupShow stays true.
                if (!isGroupShow) {
                    //第一次把选择item传入
                    FlashIntentUtils.getInstance().putExtra(mSelectedContacts);
                    isGroupShow = true;
                }
                addContent(getSupportFragmentManager(), groupAllContactFragment, R.id.frag_contain);
                break;
            default:
                break;
        }
        // Closes the trace opened at the start of the handler; it runs for every view id,
        // including the default case.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Posts hall_id and the comma-joined user_ids to add_member; the listener is built with this
     * activity as its context.
     */
    public final void addMembersToGroup(String user_ids) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("hall_id", mHall_id);
        param.put("user_ids", user_ids);

        NetWorking.getInstance(AddMembers_FromContactsActivty.this).post(
                Urls.getUrl("/auctionhall/v1/add_member"),
                param, new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        finish();
                        // Receivers registered for this action with LocalBroadcastManager are told
                        // that the auction group's members changed.
                        Intent intent = new Intent("com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE");
                        LocalBroadcastManager.getInstance(AddMembers_FromContactsActivty.this).sendBroadcast(intent);

                        AddMembers_FromContactsActivty.this.finish();
                    }
                });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // This lifecycle hook and the three below each notify the tracing agent before delegating
        // to the parent.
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
