/*
 * Hosts the bank-card binding flow in one fragment container, adding the bind fragment at start
 * and driving the title bar and back key from two pieces of state. bindFrom comes from the
 * launching intent (default 1) and picks both the title and the give-up text. step changes only
 * through setStep and decides what the back key and the left title-bar layout do. At step 0 a back
 * press pops the fragment back stack, or, when that is empty, asks through a hint dialog whose
 * confirm finishes the activity; at step 2 it hands back to the set-pay-password fragment.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.dialog.BindBankCardFragment;
import com.easemob.redpacketui.ui.dialog.HintMessageDialog;
import com.easemob.redpacketui.ui.dialog.SetPayPasswordFragment;
import com.easemob.redpacketui.widget.RPTitleBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 绑定银行卡
 */
@NBSInstrumented
public class RPBankCardActivity extends RPBaseActivity implements HintMessageDialog.Callback, TraceFieldInterface {

    /**
     * Flow position read by onBackPressed: 0 is the default, 1 locks back navigation, 2 defers to
     * the set-pay-password fragment, and any other value makes the back key do nothing beyond
     * hiding the keyboard.
     */
    private int step = 0;
    private RPTitleBar titleBar;
    /**
     * Entry mode from the extra bind_from_tag; values 1 to 5 map to a title and a give-up message,
     * and any other value yields empty strings for both.
     */
    private int bindFrom = 1;
    private String chargeAmount;

    /**
     * Besides storing the step, this shows the left title-bar layout for every step except 1, so
     * the on-screen back control matches what onBackPressed allows. It uses titleBar, so it must
     * not run before initViews.
     */
    public void setStep(int step) {
        this.step = step;
        if (step == 1) {
            titleBar.setLeftLayoutVisibility(View.GONE);
        } else {
            titleBar.setLeftLayoutVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the mode and the optional charge amount that is passed on to BindBankCardFragment;
     * chargeAmount stays null when that extra is absent.
     */
    @Override
    protected void readIntent(Bundle intent) {
        bindFrom = getIntent().getIntExtra("bind_from_tag", 1);
        chargeAmount = getIntent().getStringExtra("extra_charge_amount");
    }

    @Override
    protected void onNetStatusChanged(NetStatusUtil.NetStatusCallback status) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_bind_bankcard;
    }

    /**
     * The subtitle formats the stored owner name and is hidden when that name is empty. The bind
     * fragment is added without a back stack entry, so it stays at the base and a back press with
     * no entries reaches the give-up dialog.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleBar = (RPTitleBar) findViewById(R.id.bc_title_bar);
        if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
            titleBar.setSubTitleVisibility(View.GONE);
        } else {
            String subTitle = String.format(getString(R.string.subtitle_content), RPPreferenceManager.getInstance().getOwnerName());
            titleBar.setSubTitle(subTitle);
        }
        showTitle(getTitleText());
        titleBar.setLeftLayoutClickListener(new BankCardBackListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.bc_fragment_container, BindBankCardFragment.newInstance(bindFrom, chargeAmount), "bind_bank_card").commit();
    }

    /**
     * Empty titles are ignored, so an unrecognised bindFrom leaves whatever title the layout
     * already shows.
     */
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected View getTargetLayout() {
        return findViewById(R.id.bc_target_layout);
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

    /**
     * Example: bindFrom 4 gives the recover-password text, 3 the set-password text, and 1, 2 and 5
     * share the add-card text; any other value returns the empty string.
     */
    public String getGiveUpMessage() {
        String msg = "";
        if (bindFrom == 1) {
            msg = getString(R.string.give_up_add_bankcard);
        } else if (bindFrom == 3) {
            msg = getString(R.string.give_up_set_pay_pwd);
        } else if (bindFrom == 2) {
            msg = getString(R.string.give_up_add_bankcard);
        } else if (bindFrom == 4) {
            msg = getString(R.string.give_up_recover_pwd);
        } else if (bindFrom == 5) {
            msg = getString(R.string.give_up_add_bankcard);
        }
        return msg;
    }

    /**
     * Same mapping as getGiveUpMessage, applied to the title: 3 is set pay password, 4 forgot pay
     * password, and 1, 2 and 5 add bank card.
     */
    public String getTitleText() {
        String msg = "";
        if (bindFrom == 1) {
            msg = getString(R.string.title_add_bankcard);
        } else if (bindFrom == 3) {
            msg = getString(R.string.title_set_pay_pwd);
        } else if (bindFrom == 2) {
            msg = getString(R.string.title_add_bankcard);
        } else if (bindFrom == 4) {
            msg = getString(R.string.title_forget_pay_pwd);
        } else if (bindFrom == 5) {
            msg = getString(R.string.title_add_bankcard);
        }
        return msg;
    }

    /**
     * Called by the give-up dialog's confirm button; the dialog has already dismissed itself by
     * then.
     */
    @Override
    public void onConfirm() {
        finish();
    }

    /**
     * Cancel only closes the dialog and leaves the flow where it was.
     */
    @Override
    public void onCancel() {

    }

    /**
     * super is never called, so the back key by itself never finishes the activity. The keyboard
     * is hidden first so it does not stay up over the dialog or over the fragment shown after a
     * pop.
     */
    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        if (step == 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // The title is reset before popping so the base fragment shows the bindFrom title
                // again.
                showTitle(getTitleText());
                getSupportFragmentManager().popBackStack();
            } else {
                // Style 102 shows the dialog with its title and wider message margins. This
                // activity is the listener, so confirming finishes it.
                HintMessageDialog giveUpDialog = HintMessageDialog.newInstance(getGiveUpMessage(), 102);
                giveUpDialog.setListener(this);
                FragmentManager fragmentManager = getSupportFragmentManager();
                DialogFragment fragment = giveUpDialog;
                if (!(fragment instanceof DialogFragment)) {
                    fragment.show(fragmentManager, "HintMessageDialog");
                } else {
                    VdsAgent.showDialogFragment(fragment, fragmentManager, "HintMessageDialog");
                }
            }
        } else if (step == 2) {
            // If no fragment is tagged set_pay_password, the back press is simply ignored.
            SetPayPasswordFragment fragment = (SetPayPasswordFragment) getSupportFragmentManager().findFragmentByTag("set_pay_password");
            if (fragment != null) {
                fragment.back();
            }
        }
    }

    /**
     * Each lifecycle hook below reports to the tracing engine before calling super.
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
