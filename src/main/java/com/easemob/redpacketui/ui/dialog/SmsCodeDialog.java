/*
 * Dialog for entering an SMS code sent to phoneNo for the bill in billRef. SmsInputListener hands
 * a complete code to verifyCode, which checks it through VerifySmsPresenter and VerifySmsCallback;
 * notifyVerified then closes the dialog and tells the target fragment. Resend uses
 * SendSmsPresenter with this dialog as its RPValueCallback: success stores the new billRef and
 * restarts the countdown, and an error resets the input and resend button. The target fragment
 * must implement SmsDialogCallback.
 */
package com.easemob.redpacketui.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.presenter.impl.SendSmsPresenter;
import com.easemob.redpacketsdk.presenter.impl.VerifySmsPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.ResendCountdown;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Class: SmsCodeDialog
 * Description: 发送短信验证码对话框(输入短信验证码)
 */
public class SmsCodeDialog extends BaseDialogFragment implements View.OnClickListener, RPValueCallback {
    private SmsDialogCallback callback;
    GridPasswordView codeInput;
    private TextView resendButton;
    private String phoneNo;
    private String billRef;
    /**
     * Schedules the resend countdown on the thread that created the dialog.
     */
    private Handler handler = new Handler();
    private ResendCountdown countDownTimer;

    /**
     * 发送短信验证码(输入短信验证码)
     * @param phoneNo
     * @param billRef
     * @return
     */
    public static SmsCodeDialog newInstance(String phoneNo, String billRef) {
        SmsCodeDialog dialog = new SmsCodeDialog();

        Bundle args = new Bundle();
        args.putString("phone_no", phoneNo);
        args.putString("bill_ref", billRef);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * 短信验证通过后关闭对话框(支持接口回调)
     */
    final void notifyVerified() {
        // Dismisses first, then notifies, so the caller gets control with the dialog already
        // closing.
        dismiss();
        if (callback != null) callback.onSmsVerified();
    }

    /**
     * 初始化页面(接口、重新获取短信验证码文本、发送验证码操作按钮、短信验证码输入框)
     * @param view
     */
    private void initViews(View view) {
        TextView phoneView = (TextView)view.findViewById(R.id.tv_cell_no);
        resendButton = (TextView)view.findViewById(R.id.btn_resend_code);
        codeInput = (GridPasswordView)view.findViewById(R.id.et_sms_code);

        resendButton.setOnClickListener(this);
        phoneView.setText(String.format(getResources().getString(R.string.str_format_send_sms), phoneNo));
        view.findViewById(R.id.btn_sms_closed).setOnClickListener(this);
        // The countdown runs on the resend button and first fires one second after the view is set
        // up.
        countDownTimer = new ResendCountdown(context, resendButton, context.getString(R.string.btn_str_send_sms_code));
        handler.postDelayed(countDownTimer, 1000);
        codeInput.setPasswordVisibility(true);
        codeInput.setOnPasswordChangedListener(new SmsInputListener(this));
    }

    /**
     * 校验短信验证码
     * @param code
     */
    final void verifyCode(String code) {
        VerifySmsPresenter presenter = new VerifySmsPresenter(context, new VerifySmsCallback(this));
        // Uses the current billRef, which a successful resend replaces.
        presenter.verifySmsCode(code, billRef);
    }

    /**
     * 处理发送验证码成功响应
     * @param result
     */
    public void handleSendSuccess(HashMap<String,String> result) {
        // Later verifications use the billRef from the newest send response.
        billRef = result.get("billRef");
        resendButton.setClickable(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Removes any pending run before posting again, so only one countdown runs per
            // restart.
            handler.removeCallbacks(countDownTimer);
            handler.postDelayed(countDownTimer, 1000);
        }
        showMessage(context.getString(R.string.str_send_sms_code));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 重新发送验证码或关闭对话框
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_resend_code) {
            SendSmsPresenter presenter = new SendSmsPresenter(context, this);
            presenter.sendSms();
            // Blocked until the send succeeds or fails, and the old input is cleared because a new
            // code is coming.
            resendButton.setClickable(false);
            codeInput.clearPassword();
        } else if (v.getId() == R.id.btn_sms_closed) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            callback = (SmsDialogCallback)getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement SmsDialogCallback");
        }
        if (getArguments() != null) {
            phoneNo = getArguments().getString("phone_no");
            billRef = getArguments().getString("bill_ref");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rp_pay_sms_dialog, null, false);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown when the dialog leaves its host.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * 重置页面同时显示错误信息
     * @param code
     * @param error
     */
    @Override
    public void onError(String code, String error) {
        showMessage(error);
        // Clears the entered code and makes resend tappable again with the resend label.
        codeInput.clearPassword();
        resendButton.setClickable(true);
        resendButton.setText(R.string.resend_sms_code);
    }

    @Override
    public void onSuccess(Object object) {
        // Assumes the send result is a map of strings with a "billRef" entry.
        handleSendSuccess((HashMap<String, String>)object);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    public interface SmsDialogCallback {
        void onSmsVerified();
    }
}
