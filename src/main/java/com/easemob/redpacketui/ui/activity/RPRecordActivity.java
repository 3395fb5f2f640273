package com.easemob.redpacketui.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.dialog.RecordListFragment;
import com.easemob.redpacketui.ui.dialog.RecordListFragment2;

/**
 * The user's red packet records, in two tabs: received (RecordListFragment2) and sent
 * (RecordListFragment). Extras: "user_name" and "user_to_avatar" of the user.
 */
public class RPRecordActivity extends RPBaseActivity {
    private static final String TAG_RECEIVED = "tag_received";
    private static final String TAG_SENT = "tag_sent";
    private String userName;
    private String userAvatar;
    private ScreenViews screen;
    private TextView receivedTab;
    private TextView sentTab;

    @Override
    protected void readIntent(Bundle extras) {
        userName = getIntent().getStringExtra("user_name");
        userAvatar = getIntent().getStringExtra("user_to_avatar");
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
        screen = new ScreenViews(this, "红包记录");
        LinearLayout tabs = new LinearLayout(this);
        tabs.setId(R.id.tab_container);
        tabs.setBackgroundColor(Color.WHITE);
        receivedTab = tab("收到的红包");
        sentTab = tab("发出的红包");
        tabs.addView(receivedTab, new LinearLayout.LayoutParams(0, dp(44), 1f));
        tabs.addView(sentTab, new LinearLayout.LayoutParams(0, dp(44), 1f));
        // The tabs go into root before show(), so show() places the content area below them.
        screen.root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        screen.show(this);
        receivedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAG_RECEIVED);
            }
        });
        sentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAG_SENT);
            }
        });
        // After recreation the restored lists are found by their tags in showTab, so neither is
        // added twice.
        showTab(TAG_RECEIVED);
    }

    private TextView tab(String text) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tab;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Shows the received or sent list; each is created the first time and kept afterwards. */
    private void showTab(String tag) {
        // The selected tab is drawn in red and the other in dark grey.
        receivedTab.setTextColor(TAG_RECEIVED.equals(tag) ? 0xFFD84E43 : 0xFF333333);
        sentTab.setTextColor(TAG_SENT.equals(tag) ? 0xFFD84E43 : 0xFF333333);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment shown = getSupportFragmentManager().findFragmentByTag(tag);
        String otherTag = TAG_RECEIVED.equals(tag) ? TAG_SENT : TAG_RECEIVED;
        Fragment other = getSupportFragmentManager().findFragmentByTag(otherTag);
        // The other list is hidden, not removed, so it keeps its loaded state for the next switch.
        if (other != null) {
            transaction.hide(other);
        }
        if (shown == null) {
            shown = TAG_RECEIVED.equals(tag) ? RecordListFragment2.newInstance(userName, userAvatar)
                    : RecordListFragment.newInstance(userName, userAvatar);
            transaction.add(R.id.content_container, shown, tag);
        } else {
            transaction.show(shown);
        }
        transaction.commit();
    }

    /** Hides the loading spinner once a list has loaded. */
    public void hideProgress() {
        hideLoadingView();
    }

    @Override
    protected View getTargetLayout() {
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
