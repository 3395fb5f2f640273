/*
 * Lets the owner of an auction-hall group add all of their friends at once to the hall named by
 * the "hall_id" argument. It reuses the contact list it extends, but binds that parent's side bar,
 * letter overlay, pull-to-refresh list, empty-state text and progress dialog to ids from its own
 * layout instead of calling super.findView. Once the parent has loaded entity, setDataToView shows
 * the friend count. A tap on the select-all view joins every friend's user id into one
 * comma-separated string and posts it through addMembersToGroup. On success the host activity
 * finishes and a local broadcast reports the change in membership.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectgroupAllFragment;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAllFriendsFragment extends SelectgroupAllFragment{
    /**
     * Label for the friend total, written in setDataToView.
     */
    private FontTextView numsText;
    private FontTextView selectAllView;
    /**
     * Hall id read from the fragment arguments in findView and sent as "hall_id" with every
     * add-member request.
     */
    private String hall_id;

    @Override
    public Object postView() {
        // Every id looked up in findView has to exist in this layout, because the views are read
        // from it and not from the parent's layout.
        return R.layout.add_my_all_friends_layout;
    }

    @Override
    public void findView() {
        // This assigns the parent's own view fields directly, so parent code that fills the list
        // works against this layout's views.
        mSide_bar = (SideBar)findView(R.ViewIds.mSide_bars);
        mLetter_tv = findFontTextView(R.ViewIds.letter_tv);
        mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.ViewIds.mContact_ptr_lvs);
        // Only a pull from the top starts a refresh.
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The parent fills this inner expandable list; the wrapper only adds the pull gesture.
        mContact_elv = mContact_ptr_lv.getRefreshableView();
        /**
         * 联系人列表或“没有联系人”文字
         */
        mNo_date_vs = (TextView) findView(R.ViewIds.no_date_vs);
        /**
         * dialog
         */
        mDialog = new NetWorkProgressDialog(getActivity());

        numsText = findFontTextView(R.ViewIds.num_tv_alls);
        selectAllView = findFontTextView(R.ViewIds.all_in_text);
        // If the arguments lack "hall_id", hall_id stays null and that null goes into the request
        // map.
        hall_id = getArguments().getString("hall_id");
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Until the parent has loaded entity, a tap does nothing apart from the
                // click-tracking enter and exit calls.
                if (entity != null){
                    StringBuffer buffer = new StringBuffer();
                    List<NetContactEntyty> list = entity.getFriend_list();
                    // Each id is prefixed with a comma, and deleteCharAt(0) then drops the leading
                    // one. For example, ids 12, 34 and 56 build ",12,34,56" and send "12,34,56".
                    // The size check keeps deleteCharAt away from an empty buffer, where it would
                    // throw.
                    if (list.size()>0){
                        for (int i=0;i<list.size();i++){
                            buffer.append(","+list.get(i).getUser_id());
                        }
                        buffer.deleteCharAt(0);
                        addMembersToGroup(buffer.toString());
                    }else {
                        // With an empty friend list, the toast "you have no friends" is shown and
                        // no request is sent.
                        showToast("您没有好友");
                    }

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void setDataToView() {
        // Runs after data loads and shows "共N人" (N people in total); for example, 3 friends give
        // "共3人". It reads entity without a null check.
        numsText.setText("共"+entity.getFriend_list().size()+"人");
    }

    /**
     * 群主添加好友到这个群
     */
    public final void addMembersToGroup(String user_ids){
        // user_ids is the comma-joined string built by the select-all handler. The request is a
        // POST to the add_member path resolved by Urls.getUrl, and only success is overridden
        // here.
        Map<String,String> params = new HashMap<>();
        params.put("hall_id",hall_id);
        params.put("user_ids",user_ids);
        NetWorking.getInstance(getActivity())
                .post(Urls.getUrl("/auctionhall/v1/add_member"),
                        params,new CarSourceCompileListener(getActivity()){
                            @Override
                            public void success(String response) {
                                // The activity is finished first, then the membership-change
                                // action is broadcast through the in-process local broadcast
                                // manager, so only receivers registered in this app hear it.
                                getActivity().finish();
                                //发送拍卖会群消息变动广播
                                Intent auctionGroupMemChangeIntent = new Intent(
                                        "com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                        auctionGroupMemChangeIntent);
                            }
                        });
    }
}
