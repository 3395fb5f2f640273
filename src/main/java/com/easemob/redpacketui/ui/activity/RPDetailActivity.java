package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.dialog.GroupPacketDetailFragment;
import com.easemob.redpacketui.ui.dialog.MoneyDetailFragment;

import java.util.HashMap;

/**
 * Details of one red packet, loaded from the server: MoneyDetailFragment for a single chat packet,
 * GroupPacketDetailFragment for a group packet. Extras: "ID", "chat_type" (1 single, 2 group),
 * "message_direct" ("SEND"/"RECEIVE"), "to_user_id" and "user_to_avatar" (nickname and avatar
 * of the current user, for the records link) and "group_red_packet_type".
 */
public class RPDetailActivity extends RPBaseActivity implements PacketDetailCallback {
    private static final int FIRST_PAGE_LENGTH = 12;
    private final RedPacketInfo packetInfo = new RedPacketInfo();
    private ScreenViews screen;

    @Override
    protected void readIntent(Bundle extras) {
        packetInfo.redPacketId = getIntent().getStringExtra("ID");
        packetInfo.chatType = getIntent().getIntExtra("chat_type", 1);
        packetInfo.moneyMsgDirect = getIntent().getStringExtra("message_direct");
        packetInfo.toNickName = getIntent().getStringExtra("to_user_id");
        packetInfo.toAvatarUrl = getIntent().getStringExtra("user_to_avatar");
        packetInfo.groupMoneyType = getIntent().getStringExtra("group_red_packet_type");
        // A missing direction counts as received, so the detail fragments never get null.
        if (packetInfo.moneyMsgDirect == null) {
            packetInfo.moneyMsgDirect = "RECEIVE";
        }
    }

    @Override
    protected void onNetStatusChanged(NetStatusUtil.NetStatusCallback status) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        screen = new ScreenViews(this, "红包详情");
        screen.show(this);
        // Only a fresh start requests the detail. After a restore, the fragment manager brings
        // back the detail fragment that was shown.
        if (savedInstanceState == null) {
            loadDetail();
        }
    }

    private void loadDetail() {
        showLoadingView();
        // First page: offset 0, up to FIRST_PAGE_LENGTH (12) entries.
        new PacketDetailPresenter(this, this).getMoneyDetail(packetInfo, 0, FIRST_PAGE_LENGTH);
    }

    @Override
    public void showSinglePacketDetail(RedPacketInfo info) {
        hideLoadingView();
        // The spinner is hidden first, so it goes away even when the reply arrives after finish().
        // No fragment is added then.
        if (isFinishing()) {
            return;
        }
        // The reply can arrive after onSaveInstanceState. commit() would throw there; this commit
        // may be lost instead.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, MoneyDetailFragment.newInstance(info), "tag_money_detail")
                .commitAllowingStateLoss();
    }

    @Override
    public void showGroupPacketDetail(HashMap<String, Object> bean, String balanceInfo, String nextHint, String bestInfo) {
        hideLoadingView();
        if (isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, GroupPacketDetailFragment.newInstance(bean, packetInfo.moneyMsgDirect,
                        packetInfo.toNickName, packetInfo.toAvatarUrl), "tag_group_detail")
                .commitAllowingStateLoss();
    }

    @Override
    public void showDetailError(String code, String message) {
        hideLoadingView();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View getTargetLayout() {
        // Null until initViews has built the screen.
        return screen == null ? null : screen.content;
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return false;
    }

    @Override
    protected BaseActivity.BackKeyCallback getBackKeyCallback() {
        return null;
    }
}
