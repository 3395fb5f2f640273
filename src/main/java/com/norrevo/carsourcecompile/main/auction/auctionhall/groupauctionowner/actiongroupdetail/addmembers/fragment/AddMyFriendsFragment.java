/*
 * Performs the same add-all-friends flow as the other add-members fragment, but it is built on the
 * group-contact selection fragment and lets that parent bind its own views through super.findView.
 * It then adds a count label, a select-all button and the "hall_id" argument. Tapping select-all
 * posts every friend's user id, comma-joined, to the add-member endpoint; on success the activity
 * finishes and the membership change is broadcast locally. setDataToView lets the parent fill its
 * list first and then writes the friend total.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupContactFragment;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMyFriendsFragment extends SelectGroupContactFragment{
    private FontTextView num_textview;
    private FontTextView all_inView;
    private String mHall_id;
    @Override
    public Object postView() {
        // This layout must hold both the parent's view ids and num_tv and all_in, because
        // super.findView and this method both read from it.
        return R.layout.add_my_friend_layout;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void findView() {
        // The parent binds its views first; the ids below are then looked up in the same layout.
        super.findView();
        num_textview = findFontTextView(R.ViewIds.num_tv);
        all_inView = findFontTextView(R.ViewIds.all_in);
        // A missing "hall_id" argument leaves mHall_id null, and that null is later put into the
        // request map.
        mHall_id = getArguments().getString("hall_id");
        all_inView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Until entity is loaded, a tap does nothing apart from the click-tracking enter
                // and exit calls.
                if (entity != null){
                    StringBuffer buffer = new StringBuffer();
                    List<NetContactEntyty> list = entity.getFriend_list();
                    // Friends with ids 7 and 9 build ",7,9", which is trimmed to "7,9". The size
                    // check keeps deleteCharAt away from an empty buffer.
                    if (list.size()>0){
                        for (int i=0;i<list.size();i++){
                            buffer.append(","+list.get(i).getUser_id());
                        }
                        buffer.deleteCharAt(0);
                        addMembersToGroup(buffer.toString());
                    }else {
                        showToast("您没有好友");
                    }

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void setDataToView() {
        // The parent renders its data first, then the label is set to "共N人" from the friend list
        // size.
        super.setDataToView();
        num_textview.setText("共"+entity.getFriend_list().size()+"人");
    }

    /**
     * 群主添加好友到这个群
     */
    public final void addMembersToGroup(String user_ids){
        // user_ids is the comma-separated string from the select-all handler, posted together with
        // mHall_id to the add_member path.
        Map<String,String> params = new HashMap<>();
        params.put("hall_id",mHall_id);
        params.put("user_ids",user_ids);
        NetWorking.getInstance(getActivity())
                .post(Urls.getUrl("/auctionhall/v1/add_member"),
                        params,new CarSourceCompileListener(getActivity()){
                            @Override
                            public void success(String response) {
                                // Closes the screen, then sends the membership-change action to
                                // receivers registered in this process.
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
