package com.norrevo.carsourcecompile.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.common.chat.ChatHelper;
import com.norrevo.carsourcecompile.common.chat.MessageChange;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.FragmentTableAdapter;
import com.norrevo.carsourcecompile.main.address_list.view.NewContactFragment;
import com.norrevo.carsourcecompile.main.auction.itakepartauction.ITakePartAuction_Fragment;
import com.norrevo.carsourcecompile.main.discov.DiscovFragment;
import com.norrevo.carsourcecompile.main.message.NewMessageFragment;
import com.norrevo.carsourcecompile.main.message.util.HandleHomePushMessage;
import com.norrevo.carsourcecompile.main.personal_center.PersonCenterFragment;

import java.util.HashMap;

/**
 * The home screen: five tabs (message, contacts, auction, circle, person) over one fragment
 * container, wired by FragmentTableAdapter. It starts the chat login service, registers the push
 * alias, routes a push that opened the app ("push_data") and opens the tab a push handler or the
 * service screen stored under "tabIndex".
 */
public class HomeActivity extends BaseActivity implements MessageChange.OnUnreadChangeListener {

    /**
     * Set by a screen that stored "tabIndex" and closed itself, so the home screen switches to
     * that tab when it comes back to the front.
     */
    public static boolean isTransfer;

    /** Push types of the friend circle (moment, comment, like, reply). */
    private static final int FIRST_CIRCLE_PUSH = 11;
    private static final int LAST_CIRCLE_PUSH = 14;

    private SaveStateFragment mTabHost;
    private FragmentTableAdapter mTableAdapter;
    private BroadcastReceiver mPushReceiver;

    @Override
    public void findView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mTabHost = new SaveStateFragment(this);
        mTabHost.setId(android.R.id.tabhost);
        mTabHost.setBackgroundColor(Color.WHITE);
        root.addView(mTabHost, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();
        fragments.put("message", new NewMessageFragment());
        fragments.put("contacts", new NewContactFragment());
        fragments.put("auction", new ITakePartAuction_Fragment());
        fragments.put("circle", new DiscovFragment());
        fragments.put("person", new PersonCenterFragment());
        mTableAdapter = new FragmentTableAdapter(this, mTabHost, R.id.container, fragments);
        setFlagVisible(mTableAdapter.getAuctionMessageFlag(), false);
        setFlagVisible(mTableAdapter.getDisCoverMessage(), false);
    }

    @Override
    public void setEvent() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Opening the circle tab shows the new moments, so its dot goes away.
                if (TextUtils.equals("circle", tabId)) {
                    setFlagVisible(mTableAdapter.getDisCoverMessage(), false);
                }
            }
        });
        MessageChange.getInstace().addOnUnreadChangeListener(this);
        mPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int pushType = intent.getIntExtra("push_type", 0);
                if (pushType >= FIRST_CIRCLE_PUSH && pushType <= LAST_CIRCLE_PUSH
                        && !TextUtils.equals("circle", mTabHost.getCurrentTabTag())) {
                    setFlagVisible(mTableAdapter.getDisCoverMessage(), true);
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.norrevo.action.message");
        // The push receiver sends this broadcast inside the app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPushReceiver, filter);
        }
    }

    @Override
    public void initData() {
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        String userId = share.getString("user_id", "");
        // The chat login runs in the service, which lives for the session.
        startService(new Intent(this, AutoService.class));
        JPushInterface.setAliasAndTags(this, userId, null);
        openSavedTab();
        onUnreadChange(ShareCache.getUnread());
        // A push that started the app is routed now that the home screen is open.
        HandleHomePushMessage.handleMessage(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isTransfer) {
            isTransfer = false;
            openSavedTab();
        }
        ChatHelper.getInstance().refreshLogo(this);
    }

    @Override
    protected void onDestroy() {
        MessageChange.getInstace().removeOnUnreadChangeListener(this);
        if (mPushReceiver != null) {
            unregisterReceiver(mPushReceiver);
        }
        super.onDestroy();
    }

    /** Shows the message tab's dot while there is anything unread. */
    @Override
    public void onUnreadChange(int unread) {
        setFlagVisible(mTableAdapter.getMessageFlagView(), unread > 0);
    }

    /**
     * Switches to the tab stored under "tabIndex" and removes it, so it is used once.
     */
    private void openSavedTab() {
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        if (share.contains("tabIndex")) {
            int index = share.getInt("tabIndex", 0);
            share.edit().remove("tabIndex").commit();
            if (index >= 0 && index < mTabHost.getTabWidget().getTabCount()) {
                mTabHost.setCurrentTab(index);
            }
        }
    }

    private void setFlagVisible(View flag, boolean visible) {
        if (flag != null) {
            flag.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
