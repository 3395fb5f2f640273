/*
 * Collects the SMS captcha sent while binding a bank card and submits it for verification.
 * initViews reads the card info and a bind-origin tag from the arguments, starts the resend
 * countdown after one second and keeps the confirm button disabled until at least four characters
 * are typed. Clicks either ask for a new code through BindCardPresenter or send the typed code
 * through BindCardVerifyPresenter. Both show loading, which the callbacks onError, startCountdown
 * and toSetPayPwd hide. A successful verification either finishes the activity with RESULT_OK or
 * moves on to a set-pay-password fragment, depending on the tag.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BindCardCallback;
import com.easemob.redpacketsdk.callback.CaptchaVerifyCallback;
import com.easemob.redpacketsdk.callback.SettingCallback;
import com.easemob.redpacketsdk.presenter.impl.BindCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.BindCardVerifyPresenter;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.PhoneUtils;
import com.easemob.redpacketui.utils.ResendCountdown;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Acts as its own click listener and as the callback for both the bind and the verify presenters,
 * so the results of either request come back to the methods below.
 */
public class CaptchaFragment extends BaseFragment2 implements View.OnClickListener, BindCardCallback, CaptchaVerifyCallback {

    Button confirmButton;
    private EditText captchaInput;
    private BankInfo bankInfo;
    private TextView resendView;
    private TextView hintView;
    /**
     * The handler is bound to the thread that creates the fragment. The same countdown Runnable is
     * both posted and removed, so removeCallbacks in startCountdown can drop a start that is still
     * pending.
     */
    private Handler handler = new Handler();
    private ResendCountdown resendCountdown;
    /**
     * Defaults to 5 when there are no arguments; 5 is the value that makes toSetPayPwd finish the
     * activity instead of opening the password step.
     */
    private int bindFromTag = 5;

    /**
     * Packs the card and the tag into the arguments bundle under the keys initViews reads back, so
     * both values survive fragment recreation.
     */
    public static CaptchaFragment newInstance(BankInfo bankInfo, int bindFromTag) {
        CaptchaFragment fragment = new CaptchaFragment();
        Bundle args = new Bundle();
        args.putParcelable("bank_card_info", bankInfo);
        args.putInt("bind_from_tag", bindFromTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // bankInfo must be present, because the hint text below reads its phoneNo without a
            // null check.
            bankInfo = getArguments().getParcelable("bank_card_info");
            bindFromTag = getArguments().getInt("bind_from_tag");
        }
        hintView = (TextView) rootView.findViewById(R.id.tv_captcha_name);
        captchaInput = (EditText) rootView.findViewById(R.id.ed_input_captcha);
        resendView = (TextView) rootView.findViewById(R.id.tv_resend_captcha);
        confirmButton = (Button) rootView.findViewById(R.id.btn_captcha_confirm);
        resendCountdown = new ResendCountdown(context, resendView, getString(R.string.btn_str_resend));
        // The countdown object itself is the posted Runnable; its first run is delayed by one
        // second.
        handler.postDelayed(resendCountdown, 1000);
        String hintText = String.format(getString(R.string.captcha_send_phone), PhoneUtils.maskPhone(bankInfo.phoneNo));
        hintView.setText(hintText);
        confirmButton.setOnClickListener(this);
        resendView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_not_receive_msg).setOnClickListener(this);
        // Starts disabled; the text watcher below is the only place that enables it again.
        confirmButton.setEnabled(false);

        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the content. For example, 3 typed characters
                // keep confirm disabled and the 4th enables it, with the text colour switched
                // along with the enabled state.
                if (s.length() < 4) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(0xFFACACAC);
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(0xFFFFFFFF);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_phone_captcha;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_not_receive_msg) {
            HintMessageDialog hintMessageDialog = HintMessageDialog.newInstance(getString(R.string.msg_no_receive_captcha_hint), 100);
            if (getActivity() != null) {
                FragmentManager fragmentManager = fragmentManagerOf(getActivity());
                if (!(hintMessageDialog instanceof DialogFragment)) {
                    hintMessageDialog.show(fragmentManager, "HintMessageDialog");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) hintMessageDialog, fragmentManager, "HintMessageDialog");
                }
            }
        }
        if (id == R.id.tv_resend_captcha) {
            // A new code is requested by repeating the bind request for the same card. On success
            // startCountdown restarts the timer; a failure goes to onError.
            showLoading();
            new BindCardPresenter(context, 1002, this).bindBankCard(bankInfo);
        }
        if (id == R.id.btn_captcha_confirm) {//验证码确定按钮
            showLoading();
            BindCardVerifyPresenter bindCardVerifyPresenter = new BindCardVerifyPresenter(context, this);
            // The typed code is stored on the shared bankInfo before verifying, so the request
            // carries it together with the billRef saved by startCountdown.
            bankInfo.smsCode = captchaInput.getText().toString();
            bindCardVerifyPresenter.bindCardVerify(bankInfo);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so it no longer updates resendView after the fragment leaves its
        // activity.
        if (resendCountdown != null) {
            resendCountdown.cancel();
        }
    }

    @Override
    public void onError(String errorCode, String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void startCountdown(String billRef) {
        hideLoading();
        // Keeps the new billRef on bankInfo, so the next verify sends the reference from the
        // latest resend.
        bankInfo.billRef = billRef;
        showMessage(context.getString(R.string.msg_captcha_has_sent));
        // Cancelling and then removing the pending post before posting again leaves a single
        // queued start, delayed a fresh second.
        if (resendCountdown != null) {
            resendCountdown.cancel();
            handler.removeCallbacks(resendCountdown);
            handler.postDelayed(resendCountdown, 1000);
        }
    }

    /**
     * Required by BindCardCallback; does nothing here.
     */
    @Override
    public void toPhoneCaptcha(String bankCardId) {
    }

    @Override
    public void toSetPayPwd(String tradeNo) {
        hideLoading();
        hideKeyboard();
        // Fires a settings refresh whose results are ignored; both callbacks are empty, so nothing
        // here waits for it.
        new SettingPresenter(context, new SettingCallback() {//获取设置
            @Override
            public void onError(String errorCode, String message) {

            }
            @Override
            public void onSuccess(boolean open, boolean lockOpen) {

            }
        }).initSetting();
        // Tag 5, which is also the default, finishes with RESULT_OK and the activity's own intent.
        // Any other tag casts the host to RPBankCardActivity, so it must be that activity; the
        // step title is then set and SetPayPasswordFragment is added to its container.
        if (bindFromTag == 5) {
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
            getActivity().finish();
        } else {
            ((RPBankCardActivity) getActivity()).showTitle(context.getString(R.string.title_set_pay_pwd));
            ((RPBankCardActivity) getActivity()).setStep(1);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.bc_fragment_container, SetPayPasswordFragment.newInstance(tradeNo), "set_pay_password")
                    .commit();
        }
    }
}
