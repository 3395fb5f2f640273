/*
 * Auction group detail screen, built on the request base class. initData reads the hall id, name
 * and status from the launching intent and registers a local receiver. It then requests the
 * members, which land in setGroupInfo to fill the grid, the id list and the total count, and
 * fetches the service phone number. Taps on the grid, the all-members row and the delete button
 * lead to other screens or to the dissolve request. The add, remove and all-members actions go
 * ahead only when hall_status is "1"; otherwise showDialog opens a dialog showing the service
 * number. onDestroy clears the member request helper and unregisters the receiver.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.adapter.ActionGroupDetailAdapter;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.AddMembersAc_UI;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.model.AuctionGroupDetailModel;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.removemembers.RemoveMembersAuvtionActivity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.totalmembers.AuctionGroupMenRequest;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.totalmembers.TotalMembersActivity;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.creategroupdesc.CreateGroupDescActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.car_res.view.ExGridView;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注释：竞拍群详情页面
 */

public class ActionGroupDetailActivity_UI extends ActionGroupDetailActivity_Data {
    /**
     * Any local broadcast with this action closes this screen through mBroadcastReceiver.
     */
    public static final String AUCTION_GROUP_MEM_CHANGE = "com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE";
    private ExGridView mGridView;
    /**
     * Members shown in the grid; its size marks where the add and remove cells begin.
     */
    private ArrayList<UserInfoNetModel> mList;
    private FrameLayout mAll_memLayout;
    private FontTextView mGroupCount;
    private ActionGroupDetailAdapter mAdapter;
    private RelativeLayout mGrouplayout;
    private FontTextView mGroupNameView;
    private FontButtonView mDelView;
    private Context mContext;
    private String mHall_id;
    private String mHallName;
    /**
     * Ids from each setGroupInfo call, handed to the add-members screen through FlashIntentUtils.
     */
    private List<String> all_ids;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Shown in the dialog until get_SERVICE_NO overwrites it on a successful response.
     */
    private String phone_num = "010-00000000";
    /**
     * Taken from the intent; only "1" unlocks add, remove and all-members, while "0", null or any
     * other value opens the dialog.
     */
    private String hall_status;

    @Override
    public void findView() {
        setTitleViewText("竞价群");
        setContentView(R.layout.acy_action_group_detail_layout);
        mGridView = (ExGridView) findViewById(R.id.grid_mem);
        mAll_memLayout = (FrameLayout) findViewById(R.id.all_mem);
        mGroupCount = findFontTextView(R.id.mem_count);
        mGrouplayout = (RelativeLayout) findViewById(R.id.rela_nick);
        mGroupNameView = findFontTextView(R.id.qun_nick);
        mDelView = findFontButton(R.id.del_button);
        mContext = this;
    }

    @Override
    public void setEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // With 5 members, positions 0 to 4 open a member, 5 is the add cell and 6 is the
                // remove cell.
                if (position == mList.size()) {
                    //添加群成员
                    if (TextUtils.equals(hall_status, "1")) {
                        // The ids are stored in FlashIntentUtils rather than put in the intent's
                        // extras.
                        FlashIntentUtils.getInstance().putExtra(all_ids);
                        intent.setClass(ActionGroupDetailActivity_UI.this, AddMembersAc_UI.class);
                        intent.putExtra("hall_id", mHall_id);
                        startActivity(intent);
                    } else if (TextUtils.equals(hall_status, "0")) {
                        showDialog();
                    } else {
                        showDialog();
                    }

                } else if (position == mList.size() + 1) {
                    //删除群成员
                    if (TextUtils.equals(hall_status, "1")) {
                        // Reuses the launching intent, so its hall_id, hall_name and hall_status
                        // extras carry over to the remove screen.
                        intent = getIntent();
                        intent.setClass(mContext, RemoveMembersAuvtionActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.equals(hall_status, "0")) {
                        showDialog();
                    } else {
                        showDialog();
                    }
                } else {
                    intent.setClass(mContext, FriendsDetailActivity.class);
                    // Here position is below mList.size(), so it indexes a member directly.
                    intent.putExtra("user_id", mList.get(position).getUser_id());
                    startActivity(intent);
                }
            }
        });
        mDelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, dissolveGroup in the base class shows a toast, broadcasts and
                // finishes.
                dissolveGroup(mHall_id);
            }
        });
        mAll_memLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(hall_status, "1")) {
                    Intent intent = getIntent();
                    // mTotal_MemNum stays null until a member response has arrived.
                    intent.putExtra("num", mTotal_MemNum);
                    intent.putExtra("hall_id", mHall_id);
                    intent.setClass(mContext, TotalMembersActivity.class);
                    startActivity(intent);
                } else {
                    showDialog();
                }
            }
        });
    }

    @Override
    public void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AUCTION_GROUP_MEM_CHANGE);
        // Registered before any request is made and unregistered in onDestroy.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        Intent intent = getIntent();
        // With no intent, the hall fields stay null and the request is still sent with a null hall
        // id.
        if (intent != null) {
            mHall_id = intent.getStringExtra("hall_id");
            mHallName = intent.getStringExtra("hall_name");
            hall_status = intent.getStringExtra("hall_status");
        }
        setTitleViewText(mHallName);
        mGroupNameView.setText(mHallName);
        mList = new ArrayList<>();
        all_ids = new ArrayList<>();
        mAdapter = new ActionGroupDetailAdapter(this);
        mGridView.setAdapter(mAdapter);
        requestGroupInfo(mHall_id);

        // The helper is cleared before it starts with this hall id, and cleared again in
        // onDestroy.
        AuctionGroupMenRequest.get(this).clear();
        AuctionGroupMenRequest.get(this).start(mHall_id);
        get_SERVICE_NO();
    }

    @Override
    protected void setGroupInfo(AuctionGroupDetailModel model) {
        super.setGroupInfo(model);
        // Only mList is cleared; all_ids is appended to on every call.
        mList.clear();
        // The total arrives as a String and is used both for the label and for the all-members
        // extra.
        mTotal_MemNum = model.getTotal_users();
        all_ids.addAll(model.getTotal_ids());
        mList.addAll(model.getUsers());
        mGroupCount.setText("全部群成员（" + model.getTotal_users() + "）");
        mAdapter.setData(mList);
        Log.e("ws", "--all_ids--" + all_ids.size());

    }

    @Override
    protected void setGroupInfos(ChatMemsNetModel model) {
        super.setGroupInfos(model);
        mList.clear();
        mList.addAll(model.getMembers());
        // The numeric total is turned into a String by concatenating it with an empty string.
        mTotal_MemNum = model.getTotal() + "";
        mGroupCount.setText("全部群成员（" + model.getTotal() + "）");
        mAdapter.setData(mList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuctionGroupMenRequest.get(this).clear();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        // Reads the stored extra from FlashIntentUtils and discards the value returned.
        FlashIntentUtils.getInstance().getExtra();
    }


    /**
     * Builds a new dialog on each call. The phone text opens the dialer, the description opens
     * CreateGroupDescActivity, and sure and cancel only dismiss it.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.publish_auction_car_dialog_layout, new LinearLayout(this), false);
        dialog.setContentView(view);
        final FontTextView phone = (FontTextView) view.findViewById(R.id.phone);
        phone.setText(phone_num);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        FontTextView desc = (FontTextView) view.findViewById(R.id.desc);
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActionGroupDetailActivity_UI.this, CreateGroupDescActivity.class));
                dialog.dismiss();
            }
        });
        FontTextView sure = (FontTextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cancel view is looked up by an id from a library's R class, not the app's own.
        view.findViewById(com.easemob.redpacketui.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void get_SERVICE_NO() {
        // Passes null parameters. Returning false from isDialogShow sets this request apart from
        // the dissolve call, which returns true.
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/service_no", null), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                try {
                    // An empty body leaves phone_num as it was. A body that is not valid JSON is
                    // caught and also keeps it. A JSON object without service_no makes optString
                    // set phone_num to an empty string.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        phone_num = object.optString("service_no");
                        Log.e("ws", "----objexct-" + object);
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
     * Set in setGroupInfo and setGroupInfos and sent as the "num" extra to the all-members screen.
     */
    private String mTotal_MemNum;
    /**
     * Closes the screen whatever the broadcast carries.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
