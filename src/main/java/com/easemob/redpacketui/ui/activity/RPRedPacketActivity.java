package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.dialog.GroupRedPacketFragment;
import com.easemob.redpacketui.ui.dialog.SingleRedPacketFragment;

/**
 * The send-packet screen: SingleRedPacketFragment for a single chat (chatType 1) or
 * GroupRedPacketFragment for a group, with the packet's receiver in the "money_info" extra. When
 * the packet is sent the fragment finishes this activity with RESULT_OK and the chat message
 * extras.
 */
public class RPRedPacketActivity extends RPBaseActivity {
    private RedPacketInfo packetInfo;

    @Override
    protected void readIntent(Bundle extras) {
        // A missing extra gives an empty RedPacketInfo instead of null.
        packetInfo = getIntent().getParcelableExtra("money_info");
        if (packetInfo == null) {
            packetInfo = new RedPacketInfo();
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
        ScreenViews screen = new ScreenViews(this, "发红包");
        screen.show(this);
        // Only a fresh start adds the fragment. After a restore, the fragment manager brings back
        // the one under "tag_send_packet", so two are never stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, packetInfo.chatType == 2
                            ? GroupRedPacketFragment.newInstance(packetInfo)
                            : SingleRedPacketFragment.newInstance(packetInfo), "tag_send_packet")
                    .commit();
        }
    }

    @Override
    protected View getTargetLayout() {
        return null;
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
