/*
 * A payment dialog for sending a red packet. payType 0 shows the change balance and asks for a pay
 * password; payType 1 shows a bank card and asks for an SMS code. onCreate reads the packet, the
 * pay info and an origin tag, and requires the target fragment to implement PayDialogCallback.
 * onViewCreated builds the views and presenters, then updatePayInfo sets up the chosen method.
 * PayPasswordListener passes the completed input either to SendPacketPresenter or to
 * VerifyPayPresenter, while ApplyPayPresenter requests SMS codes and drives the shared resend
 * countdown. Results return through the callback methods, which reset the input, report errors in
 * the title or a TipsDialog, and on success either return the packet id to the activity or notify
 * the target through onPay.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ApplyPayCallback;
import com.easemob.redpacketsdk.callback.SendPacketCallback;
import com.easemob.redpacketsdk.callback.SettingCallback;
import com.easemob.redpacketsdk.callback.VerifyPayCallback;
import com.easemob.redpacketsdk.presenter.impl.ApplyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketsdk.presenter.impl.VerifyPayPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.ClickGuard;
import com.easemob.redpacketui.utils.PhoneUtils;
import com.easemob.redpacketui.utils.ResendCountdown;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PayDialogFragment extends BaseDialogFragment
        implements View.OnClickListener, ApplyPayCallback
        , SendPacketCallback, VerifyPayCallback, SmsCodeDialog.SmsDialogCallback {

    /**
     * The fields that are not private are package-private so that PayPasswordListener can read and
     * write them.
     */
    RedPacketInfo redPacketInfo;
    PayInfo payInfo;
    String amount;
    /**
     * errorCode and pwdError are always set together by the error handlers below;
     * PayPasswordListener reads them to put the normal title back.
     */
    String errorCode;
    TextView pwdTitleView;
    VerifyPayPresenter verifyPresenter;
    SendPacketPresenter sendPresenter;
    GridPasswordView passwordView;
    private ApplyPayPresenter applyPresenter;
    private ImageView payIconView;
    private TextView payTypeView;
    private Button forgetPwdButton;
    private Button resendCodeButton;
    private PayDialogCallback callback;
    /**
     * lastCardSuffix records the card suffix for which a code was last requested. This lets
     * updatePayInfo avoid asking again for the same card while the timer runs.
     */
    private String phoneNo, lastCardSuffix = "";
    private Handler handler = new Handler();
    private ResendCountdown resendCountdown;
    boolean pwdError = false;

    /**
     * firstShow is set in onCreate and cleared by the first card setup in updatePayInfo.
     * needSetting is set when the phone number arrives unmasked and is consumed in
     * verifyPaySuccess.
     */
    private boolean firstShow = false;
    private int fromTag = 0;
    private boolean needSetting = false;

    /**
     * Packs the packet, the pay info and the tag under the keys onCreate reads back.
     */
    public static PayDialogFragment newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo, int fromTag) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("money_info", redPacketInfo);
        args.putParcelable("pay_info", payInfo);
        args.putInt("from_tag", fromTag);
        fragment.setArguments(args);
        return fragment;
    }

    private void dismissSelf() {
        this.dismiss();
    }

    private void initViews(View inflate) {
        TextView amountTextView = (TextView) inflate.findViewById(R.id.tv_pay_money_amount);
        passwordView = (GridPasswordView) inflate.findViewById(R.id.et_pay_pwd);
        View payLayout = inflate.findViewById(R.id.layout_pay);
        TextView subtitleView = (TextView) inflate.findViewById(R.id.tv_subtitle);
        // fromTag 1 replaces the subtitle; any other value keeps the text from the layout.
        if (fromTag == 1) {
            subtitleView.setText(R.string.change_recharge);
        }
        payIconView = (ImageView) inflate.findViewById(R.id.iv_pay_icon);
        payTypeView = (TextView) inflate.findViewById(R.id.tv_pay_type_text);
        pwdTitleView = (TextView) inflate.findViewById(R.id.tv_pwd_type_title);
        forgetPwdButton = (Button) inflate.findViewById(R.id.btn_forget_pwd);
        resendCodeButton = (Button) inflate.findViewById(R.id.btn_resend_code);
        ImageButton closeButton = (ImageButton) inflate.findViewById(R.id.ib_pay_closed);

        closeButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);

        passwordView.requestFocus();
        // Opens the soft keyboard together with the dialog, since the password grid has just taken
        // focus.
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (!TextUtils.isEmpty(amount)) {
            // Skipped when amount is empty. Otherwise amount is parsed with Double.valueOf, so a
            // non-numeric amount throws NumberFormatException.
            amountTextView.setText(String.format("\uffe5%s", formatAmount(Double.valueOf(amount))));
        }
        sendPresenter = new SendPacketPresenter(context, this);
        passwordView.setOnPasswordChangedListener(new PayPasswordListener(this));
        // The countdown must exist before updatePayInfo runs, because that method reads its
        // remaining time.
        resendCountdown = new ResendCountdown(context, resendCodeButton, context.getString(R.string.btn_str_send_sms_code));
        verifyPresenter = new VerifyPayPresenter(context, this);
        applyPresenter = new ApplyPayPresenter(context, this);
        // Called last because it uses every view and presenter created above.
        updatePayInfo(payInfo);
    }

    /**
     * Replaces payInfo and resets the title colour, then configures the views for payType 0 or 1.
     * Any other payType changes only the title colour.
     */
    public void updatePayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
        pwdTitleView.setTextColor(context.getResources().getColor(R.color.text_grey));
        if (payInfo.payType == 0) {
            passwordView.setPasswordVisibility(false);
            payIconView.setImageResource(R.drawable.rp_change_icon);
            payTypeView.setText(String.format(getResources().getString(R.string.my_change)
                    , payInfo.balance));
            pwdTitleView.setText(getResources().getString(R.string.input_pay_pwd));
            forgetPwdButton.setText(getResources().getString(R.string.str_forget_pay_pwd));
            forgetPwdButton.setClickable(true);
            resendCodeButton.setVisibility(View.GONE);
            forgetPwdButton.setVisibility(View.VISIBLE);
        } else if (payInfo.payType == 1) {
            phoneNo = payInfo.phoneNo;
            forgetPwdButton.setVisibility(View.GONE);
            resendCodeButton.setVisibility(View.VISIBLE);
            passwordView.setPasswordVisibility(true);
            payIconView.setImageResource(R.drawable.rp_jd_icon);
            payTypeView.setText(String.format(getResources().getString(R.string.jd_pay), payInfo.bankName, payInfo.cardSuffix));
            // The remaining time is divided by 1000 with truncation; for example, 42500 gives 42.
            int remainTime = (int) (resendCountdown.getRemaining() / 1000);
            // A number without an asterisk is masked here and sets needSetting, so
            // verifyPaySuccess will refresh settings. A number that already contains an asterisk
            // is shown as given.
            if (!phoneNo.contains("*")) {
                phoneNo = PhoneUtils.maskPhone(phoneNo);
                needSetting = true;
                // On first show with an unmasked number no code is requested. Only the countdown
                // is started, the resend button made unclickable and bankCardId on this payInfo
                // blanked.
                if (firstShow) {
                    handler.postDelayed(resendCountdown, 1000);
                    resendCodeButton.setClickable(false);
                    this.payInfo.bankCardId = "";
                    firstShow = false;
                } else if (lastCardSuffix.equals(payInfo.cardSuffix)) {
                    // Same card as last time: a new code is requested only when remainTime is 60
                    // or at most 1. For example, 42 skips the request and leaves the running
                    // countdown alone.
                    if (remainTime <= 1 || remainTime == 60) {
                        applyPresenter.applyPay(payInfo, amount);
                    }
                    resendCodeButton.setClickable(false);
                } else {
                    applyPresenter.applyPay(payInfo, amount);
                    resendCodeButton.setClickable(false);
                }
            } else {
                needSetting = false;
                // On first show with an already masked number, a code is requested at once.
                if (firstShow) {
                    applyPresenter.applyPay(payInfo, amount);
                    resendCodeButton.setClickable(false);
                    firstShow = false;
                } else if (lastCardSuffix.equals(payInfo.cardSuffix)) {
                    if (remainTime <= 1 || remainTime == 60) {
                        applyPresenter.applyPay(payInfo, amount);
                    }
                    resendCodeButton.setClickable(false);
                } else {
                    applyPresenter.applyPay(payInfo, amount);
                    resendCodeButton.setClickable(false);
                }
            }
            // Remembered so the next call can tell whether the card has changed.
            lastCardSuffix = this.payInfo.cardSuffix;
            pwdTitleView.setText(String.format(getResources().getString(R.string.input_sms_code), phoneNo));
        }
    }//切换支付类型

    @Override
    public void applyPayError(String code, String message) {
        showToast(message);
        // Lets the user retry by making the resend button clickable again with resend text.
        resendCodeButton.setText(R.string.resend_sms_code);
        resendCodeButton.setClickable(true);
        passwordView.b();
    }

    @Override
    public void applyPaySuccess(BankInfo bankInfo) {//开始倒计时
        showToast(context.getString(R.string.str_send_sms_code));
        if (resendCountdown != null) {
            resendCountdown.cancel();
            handler.removeCallbacks(resendCountdown);
            resendCountdown.setDuration(60 * 1000);
            resendCodeButton.setText("");
            handler.postDelayed(resendCountdown, 1000);
        }
        resendCodeButton.setClickable(true);
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onSmsVerified() {
        sendPresenter.sendRedPacket(redPacketInfo);
    }

    /**
     * Both onAttach overloads store the host as context; the presenters and the countdown in
     * initViews are built from it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped, but the tracing exit is still called before returning so
        // that enter and exit stay paired.
        if (ClickGuard.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.ib_pay_closed) {
            dismissSelf();
        }
        // Hides the dialog instead of dismissing it while the target fragment shows the method
        // chooser, so this instance and its state remain.
        if (v.getId() == R.id.layout_pay) {
            callback.showChoosePayDialog(redPacketInfo, payInfo);
            getDialog().hide();
        }
        if (v.getId() == R.id.btn_forget_pwd) {
            pwdTitleView.setText(getResources().getString(R.string.input_pay_pwd));
            pwdTitleView.setTextColor(context.getResources().getColor(R.color.text_grey));
            // Forgetting the password opens RPBankCardActivity with bind_from_tag 4; this dialog
            // is not dismissed.
            Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
            intent.putExtra("bind_from_tag", 4);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_resend_code) {
            // A manual resend requests a code for the current card and records its suffix, so the
            // next updatePayInfo sees this card as the last one a code was requested for.
            applyPresenter.applyPay(payInfo, amount);
            pwdTitleView.setText(String.format(getResources().getString(R.string.input_sms_code), phoneNo));
            pwdTitleView.setTextColor(context.getResources().getColor(R.color.text_grey));
            lastCardSuffix = payInfo.cardSuffix;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The caller must set a target fragment that implements PayDialogCallback; any other
            // type fails creation with this exception. A missing target casts to null and leaves
            // callback null.
            callback = (PayDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement PayDialogCallback");
        }
        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
            payInfo = getArguments().getParcelable("pay_info");
            fromTag = getArguments().getInt("from_tag");
            // amount comes from the packet itself, so money_info must be in the arguments.
            amount = redPacketInfo.redPacketAmount;
        }
        // Set on every creation so that the first updatePayInfo after the view is built takes the
        // first-show path.
        firstShow = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the dialog window provides the container.
        return inflater.inflate(R.layout.rp_pay_has_pwd_dialog, null, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown and drops any queued start so it no longer touches resendCodeButton
        // after detaching.
        if (resendCountdown != null) {
            resendCountdown.cancel();
            handler.removeCallbacks(resendCountdown);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 错误类型
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    @Override
    public void sendPacketError(int errorCode, String message) {
        hideLoading();
        // Error code 11 also closes this dialog. The TipsDialog is shown in every case, with this
        // fragment as its target.
        if (errorCode == 11) {
            dismissSelf();
        }
        passwordView.b();
        TipsDialog tipsDialog = TipsDialog.newInstanceWithMessage(errorCode, message);
        tipsDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager fragmentManager = fragmentManagerOf(getActivity());
            if (!(tipsDialog instanceof DialogFragment)) {
                tipsDialog.show(fragmentManager, "tipsDialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) tipsDialog, fragmentManager, "tipsDialog");
            }
        }
    }

    @Override
    public void sendPacketToChat(String packetId) {
        hideLoading();
        // Returns the packet id, greeting, type, receiver and sender nick name to the activity and
        // finishes it. Nothing is returned if the fragment is no longer attached.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("money_greeting", redPacketInfo.redPacketGreeting);
        resultIntent.putExtra("ID", packetId);
        resultIntent.putExtra("red_packet_type", redPacketInfo.groupMoneyType);
        resultIntent.putExtra("money_receiver_id", redPacketInfo.toUserId);
        resultIntent.putExtra("from_user_id", redPacketInfo.fromNickName);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
    }

    @Override
    public void showDeviceSmsDialog(String phone, String billRef) {
        hideLoading();
        // Hides this dialog while SmsCodeDialog collects the device code; success comes back
        // through onSmsVerified.
        getDialog().hide();
        showToast(context.getString(R.string.str_send_sms_code));
        DialogFragment smsDialog = SmsCodeDialog.newInstance(phone, billRef);
        smsDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager fragmentManager = fragmentManagerOf(getActivity());
            if (!(smsDialog instanceof DialogFragment)) {
                smsDialog.show(fragmentManager, "SmsDialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) smsDialog, fragmentManager, "SmsDialog");
            }
        }
    }

    @Override
    public void showPayPwdErrorDialog(String code, String message) {
        hideLoading();
        passwordView.b();
        // Flags the error so PayPasswordListener puts the normal title back on the next input.
        pwdError = true;
        errorCode = code;
        pwdTitleView.setText(message);
        pwdTitleView.setTextColor(context.getResources().getColor(R.color.msg_red));
    }

    @Override
    public void verifyPayError(String code, String message) {
        hideLoading();
        passwordView.b();
        // Any verify failure stops the timer and resets the resend button to the initial send
        // text, clickable again.
        if (resendCountdown != null) {
            resendCountdown.cancel();
            handler.removeCallbacks(resendCountdown);
            resendCountdown.setDuration(60 * 1000);
            resendCodeButton.setText(R.string.btn_str_send_sms_code);
            resendCodeButton.setClickable(true);
        }
        // Code 1005 is shown inline in red in the title, the same way as a password error. Any
        // other code opens a TipsDialog created with type 7.
        if (code.equals("1005")) {
            errorCode = code;
            pwdError = true;
            pwdTitleView.setText(message);
            pwdTitleView.setTextColor(context.getResources().getColor(R.color.msg_red));
        } else {
            TipsDialog tipsDialog = TipsDialog.newInstanceWithMessage(7, message);
            if (getActivity() != null) {
                FragmentManager fragmentManager = fragmentManagerOf(getActivity());
                if (!(tipsDialog instanceof DialogFragment)) {
                    tipsDialog.show(fragmentManager, "tipsDialog");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) tipsDialog, fragmentManager, "tipsDialog");
                }
            }
        }
    }

    @Override
    public void verifyPaySuccess(String tradeNo) {
        hideLoading();
        // needSetting triggers at most one settings refresh, and its results are ignored. After
        // that, 1 is stored as the recent pay type, the trade number is attached and the target is
        // told through onPay before the dialog closes.
        if (needSetting) {
            new SettingPresenter(context, new SettingCallback() {
                @Override
                public void onError(String s, String s1) {

                }

                @Override
                public void onSuccess(boolean payPwdSet, boolean smsNoPwdSet) {

                }
            }).initSetting();
            needSetting = false;
        }
        RPPreferenceManager.getInstance().setRecentPayType(1);
        redPacketInfo.tradeNo = tradeNo;
        callback.onPay(redPacketInfo);
        dismissSelf();
    }
}
