package com.easemob.redpacketui.base;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.netstatus.NetStateListener;
import com.easemob.redpacketui.netstatus.NetStateReceiver;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * Base of the red packet activities. onCreate reads the intent extras (readIntent), shows the
 * layout of getLayoutId (under a title bar when isTitleBarEnabled; 0 when initViews builds the
 * content itself) and calls initViews.
 * Connectivity changes arrive in onNetStatusChanged; a BackKeyCallback, when given, takes the
 * back key.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context context;
    private NetStateReceiver netStateReceiver;
    /**
     * Both callbacks end in onNetStatusChanged; a lost connection arrives as NONE.
     */
    private final NetStateListener netStateListener = new NetStateListener() {
        @Override
        public void onNetConnected(NetStatusUtil.NetStatusCallback type) {
            onNetStatusChanged(type);
        }

        @Override
        public void onNetDisconnected() {
            onNetStatusChanged(NetStatusUtil.NetStatusCallback.NONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that readIntent, getLayoutId and initViews can already use it.
        context = this;
        RPPreferenceManager.attach(this);
        // Extras are null when there is no intent or it has none. readIntent runs before
        // getLayoutId, so the layout choice may depend on the extras.
        readIntent(getIntent() == null ? null : getIntent().getExtras());
        if (isTranslucentStatus()) {
            // Window flags are added before any content view is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        int layoutId = getLayoutId();
        // The title bar is added only around an inflated layout; with layout 0, initViews builds
        // everything itself.
        if (layoutId != 0 && isTitleBarEnabled()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            RPTitleBar titleBar = new RPTitleBar(this);
            // Uses the activity title as it stands during onCreate; later changes to it are not
            // shown.
            titleBar.setTitle(String.valueOf(getTitle()));
            titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Inflating with root but without attaching yields LinearLayout params. Height 0 with
            // weight 1 makes the content fill everything below the title bar.
            root.addView(getLayoutInflater().inflate(layoutId, root, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        } else if (layoutId != 0) {
            setContentView(layoutId);
        }
        netStateReceiver = new NetStateReceiver();
        // Added here and removed in onDestroy, like the receiver, so each activity sees the
        // changes only while it exists.
        NetStateReceiver.addListener(netStateListener);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Hears the system connectivity action and the library's own action of the same name.
        filter.addAction("com.easemob.luckymoneyui.net.conn.CONNECTIVITY_CHANGE");
        // system broadcasts still arrive at a receiver that is not exported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(netStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(netStateReceiver, filter);
        }
        // Runs last, so the content, the receiver and the listener are in place when subclasses
        // set up their views.
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        NetStateReceiver.removeListener(netStateListener);
        // The null check and reset keep a second onDestroy from unregistering twice.
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BackKeyCallback callback = getBackKeyCallback();
        // Asked on every key press; only the back key goes to the callback, and it is consumed
        // then.
        if (keyCode == KeyEvent.KEYCODE_BACK && callback != null) {
            callback.onBackKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Hides the soft keyboard of the focused view. */
    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Reads the intent's extras (may be null). */
    protected abstract void readIntent(Bundle extras);

    protected abstract void onNetStatusChanged(NetStatusUtil.NetStatusCallback status);

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract boolean isTitleBarEnabled();

    protected abstract boolean isTranslucentStatus();

    /** Takes the back key; null leaves it to onBackPressed. */
    protected abstract BackKeyCallback getBackKeyCallback();

    public interface BackKeyCallback {
        void onBackKeyDown();
    }
}
