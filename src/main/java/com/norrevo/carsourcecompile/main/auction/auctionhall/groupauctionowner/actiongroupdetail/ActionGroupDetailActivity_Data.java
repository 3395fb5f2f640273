/*
 * Network calls for the auction group detail screen, kept in an abstract base activity. Each
 * request goes through NetWorking with a CarSourceCompileListener that reports back on its
 * callbacks. requestGroupInfo fetches the hall's members and hands the parsed model to
 * setGroupInfo. requestAllUserInfo does the same for chat group members through setGroupInfos.
 * Both hooks are empty here, so only a subclass decides what the screen shows. dissolveGroup posts
 * the stored user credentials with the hall id; on success it shows a toast, sends a local
 * broadcast and closes the activity.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.model.AuctionGroupDetailModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.net.network.NetWorking;

import java.util.HashMap;

/**
 * 注释：竞拍群详情页面的网络请求
 */

public abstract class ActionGroupDetailActivity_Data extends BaseActivity {
    /**
     * Asks for page 1 with a page size of 48, so at most the first 48 members come back in the
     * list for this hall.
     */
    public void requestGroupInfo(String hall_id) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("page_no", "1");
        hashMap.put("page_size", "48");
        hashMap.put("hall_id", hall_id);
        // The listener's type parameter decides the model the response is parsed into before
        // success runs.
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/members",
                hashMap), new CarSourceCompileListener<AuctionGroupDetailModel>(this) {

            @Override
            public void success(AuctionGroupDetailModel auctionGroupDetailModel) {
                setGroupInfo(auctionGroupDetailModel);
            }

            @Override
            public boolean isDialogShow() {
                return super.isDialogShow();
            }
        });
    }

    /**
     * Empty hook called from requestGroupInfo's success callback; a subclass overrides it to show
     * the result.
     */
    protected void setGroupInfo(AuctionGroupDetailModel model) {

    }
    /**
     * 注释：解散竞拍群
     */
    public void dissolveGroup(String hall_id) {
        // Keys missing from shared preferences yield empty strings, and those are still sent in
        // the request.
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        String userId = sp.getString("user_id", "");
        String authCode = sp.getString("auth_code", "");

        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", userId);
        data.put("auth_code", authCode);
        data.put("hall_id", hall_id);

        // Built from BASE_URL plus the path, not through getUrl. The raw listener type means
        // success receives the response as a String.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/dissolve", data, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("解散竞价群成功");
                //发送群本地广播，退出
                Intent intent = new Intent("com.example.zhihuangtongerqi.AUCTION_GROUP_DISSOLVE");
                LocalBroadcastManager.getInstance(ActionGroupDetailActivity_Data.this).sendBroadcast(intent);
                // Closes the screen only after the broadcast has been sent.
                finish();
            }

            @Override
            public boolean isDialogShow() {
                // Returns true outright, where requestGroupInfo's listener defers to the default.
                return true;
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
            }
        });
    }

    /**
     * Same paging as requestGroupInfo (page 1, size 48), but keyed by a chat group id and parsed
     * into ChatMemsNetModel.
     */
    private void requestAllUserInfo(String groupId) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("group_id", groupId);
        hashMap.put("page_no", "1");
        hashMap.put("page_size", "48");
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members",
                hashMap), new CarSourceCompileListener<ChatMemsNetModel>(this) {

            @Override
            public void success(ChatMemsNetModel chatUserInfoEntityList) {
                setGroupInfos(chatUserInfoEntityList);

            }

            @Override
            public boolean isDialogShow() {
                return true;
            }
        });
    }

    /**
     * Empty hook filled in by a subclass; called with the chat member result.
     */
    protected void setGroupInfos(ChatMemsNetModel model) {

    }
}
