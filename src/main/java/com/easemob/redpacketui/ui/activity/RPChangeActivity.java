/*
 * Hosts the small-change screens in one container and keeps the title bar in step with the
 * fragment back stack. It reads the red packet info and token data from the intent. It then starts
 * either on the change fragment or, when launched with extra_from_type set to from_send_packet,
 * directly on identity verification with the light theme. Back presses pop one level at a time and
 * restore the title and theme of the level below. After a verification that passed, they also
 * clear two static flags shared with the fragments and ask the change fragment to refetch its
 * balance.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.dialog.ChangeFragment;
import com.easemob.redpacketui.ui.dialog.VerifyIdentityFragment;
import com.easemob.redpacketui.widget.RPTitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RPChangeActivity extends RPBaseActivity implements TraceFieldInterface {

    private RPTitleBar titleBar;
    /**
     * Moved only between VISIBLE and GONE, by showProgress and hideProgress.
     */
    private ProgressBar progressBar;

    //data
    private RedPacketInfo packetInfo;
    private TokenData tokenData;

    @Override
    protected void readIntent(Bundle intent) {
        // Both values are passed unchanged to ChangeFragment; either one is null when its extra is
        // missing.
        packetInfo = getIntent().getParcelableExtra("red_packet_info");
        tokenData = getIntent().getParcelableExtra("token_data");
    }

    @Override
    protected void onNetStatusChanged(NetStatusUtil.NetStatusCallback status) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_change;
    }

    /**
     * The right title-bar image starts hidden; in this class only setRightVisible changes it
     * afterwards.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        titleBar = (RPTitleBar) findViewById(R.id.change_title_bar);
        if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
            titleBar.setSubTitleVisibility(View.GONE);
        } else {
            String subTitle = String.format(getString(R.string.subtitle_content), RPPreferenceManager.getInstance().getOwnerName());
            titleBar.setSubTitle(subTitle);
        }
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new ChangeBackListener(this));
        titleBar.setRightImageLayoutClickListener(new ChangeRightListener(this));

        // hasExtra is checked first so a missing extra never reaches equals. In this mode the
        // verify fragment is the base with no back stack entry, so a back press finishes the
        // activity.
        if (getIntent().hasExtra("extra_from_type") && getIntent().getStringExtra("extra_from_type").equals("from_send_packet")) {
            showTitle(context.getString(R.string.verify_identity));
            applyTheme(false);
            getSupportFragmentManager().beginTransaction().add(R.id.change_fragment_container,
                    VerifyIdentityFragment.newInstance(0, ""), "tag_verify_identity").commit();
        } else {
            // Added without a back stack entry under the tag tag_change, which onBackPressed uses
            // to find the fragment again.
            getSupportFragmentManager().beginTransaction().add(R.id.change_fragment_container, ChangeFragment.newInstance(packetInfo, tokenData), "tag_change").commit();
        }
    }

    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected View getTargetLayout() {
        return null;
    }

    public void setRightVisible(boolean visible) {
        if (visible) {
            titleBar.setRightImageLayoutVisibility(View.VISIBLE);
        } else {
            titleBar.setRightImageLayoutVisibility(View.GONE);
        }
    }

    @Override
    protected void onLayoutReady() {

    }

    /**
     * true gives the red bar with the yellow back arrow used for the change page; false gives the
     * white bar with black text used for verification.
     */
    public void applyTheme(boolean isRed) {
        if (isRed) {
            titleBar.setLeftImageResource(R.drawable.rp_back_arrow_yellow);
            titleBar.setTitleColor(ContextCompat.getColor(context, R.color.title_color));
            titleBar.setSubTitleColor(ContextCompat.getColor(context, R.color.title_transparent_color));
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.top_red_color));
        } else {
            titleBar.setLeftImageResource(R.drawable.rp_back_arrow_black);
            titleBar.setTitleColor(ContextCompat.getColor(context, R.color.text_all_black));
            titleBar.setSubTitleColor(ContextCompat.getColor(context, R.color.text_transparent_black));
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));
        }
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

    /**
     * Only a VISIBLE bar is hidden, so an INVISIBLE one is left as it is. showProgress likewise
     * acts only on GONE.
     */
    public void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back stack depth decides the step. At 0 the activity finishes, at 1 the change page is
     * restored, and at 2 the withdraw title is restored; deeper stacks ignore the key. super is
     * not called.
     */
    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                // This returns to the base change page, so the right image is hidden and the red
                // theme and small-change title come back before popping.
                setRightVisible(false);
                applyTheme(true);
                showTitle(getString(R.string.title_small_change));
                getSupportFragmentManager().popBackStack();
                // Both flags are static and shared across instances, and they are reset here so a
                // later back press does not refetch again. The balance is refetched only when a
                // verification was started and passed.
                if (ChangeFragment.isVerifyingIdentity) {
                    ChangeFragment.isVerifyingIdentity = false;
                    if (VerifyIdentityFragment.reviewPassed) {
                        VerifyIdentityFragment.reviewPassed = false;
                        // The change fragment is the base and is not removed by the pop, so it is
                        // still found under its tag; when it is absent the lookup returns null and
                        // nothing is fetched.
                        ChangeFragment fragment = (ChangeFragment) getSupportFragmentManager().findFragmentByTag("tag_change");
                        if (fragment != null) {
                            fragment.fetchBalance();
                        }
                    }
                }
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                showTitle(getString(R.string.title_change_withdraw));
                getSupportFragmentManager().popBackStack();
            }
        } else {
            finish();
        }
    }

    /**
     * Lifecycle hooks report to the tracing engine and then call super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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
