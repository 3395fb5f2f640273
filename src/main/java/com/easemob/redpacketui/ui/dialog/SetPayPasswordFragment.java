/*
 * Hosts the pay-password entry grid and handles the result of setting the password. initViews
 * stores the SMS captcha from the arguments in a new BankInfo, focuses the grid, raises the soft
 * keyboard and attaches a PayPasswordChangedListener that is given this fragment. The hint,
 * firstStep and password fields hold the entry state, and back() resets them to the first step. On
 * success the fragment toasts, calls onBackPressed in a loop bounded by the back-stack count,
 * reloads settings and finishes the activity; on error it hides loading and shows the message.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.PayPwdCallback;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;

/**
 * 设置支付密码到Fragment
 */
public class SetPayPasswordFragment extends BaseFragment2 implements PayPwdCallback {

    TextView hintView;
    /**
     * 错误提示
     */
    TextView errorHintView;
    GridPasswordView passwordView;

    /**
     * Created only when arguments exist, and holds the SMS captcha as smsCode.
     */
    BankInfo bankInfo;
    String password ="";
    boolean firstStep = true;

    public static SetPayPasswordFragment newInstance(String phoneCaptcha){
        SetPayPasswordFragment fragment = new SetPayPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("args_phone_captcha",phoneCaptcha);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_set_pay_password;
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View container,Bundle savedInstanceState) {
        if (getArguments() != null){
            bankInfo = new BankInfo();
            bankInfo.smsCode = getArguments().getString("args_phone_captcha");
        }
        hintView = (TextView) container.findViewById(R.id.tv_pay_password_hint);
        errorHintView = (TextView) container.findViewById(R.id.tv_set_pay_error_hint);
        passwordView = (GridPasswordView) container.findViewById(R.id.gpv_pay_inputView);

        passwordView.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled after the grid takes focus, so typing goes into the grid.
        manager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        passwordView.setOnPasswordChangedListener(new PayPasswordChangedListener(this));

    }

    /**
     * Returns to the first entry: step 1 in the activity, the first-step hint, no error line, and
     * an empty grid and password.
     */
    public void back(){
        hintView.setText(getString(R.string.tv_password_hint_one));
        ((RPBankCardActivity)getActivity()).setStep(1);
        firstStep = true;
        if (errorHintView.getVisibility()== View.VISIBLE){
            errorHintView.setVisibility(View.GONE);
        }
        passwordView.clearPassword();
        password = "";
    }

    @Override
    public void onError(String code, String message) {
        hideLoading();
        showErrorMsg(message);
    }

    //设置成功
    @Override
    public void toChangActivity() {
        hideLoading();

        showToast(context.getString(R.string.str_set_psd_success));
        for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().onBackPressed();
        }

        // Settings are reloaded before the activity finishes, and the result goes to a
        // SettingLoadCallback bound to this fragment.
        new SettingPresenter(context, new SettingLoadCallback(this)).initSetting();

        getActivity().finish();
    }

}
