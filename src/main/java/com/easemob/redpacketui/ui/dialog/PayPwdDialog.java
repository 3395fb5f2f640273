/*
 * Asks for the change payment password before a withdrawal. newInstance stores the bound card id
 * and amount in the arguments, and onCreate reads them back and takes the target fragment as its
 * PayPwdDialogCallback. initViews shows the amount, opens the keyboard and attaches
 * PayPwdChangedListener to the password grid. As a WithdrawCallback, it closes and notifies the
 * target in dismissAndRefresh, and in onError it shows the message either inline or as a toast.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.redpacketsdk.callback.WithdrawCallback;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

//验证零钱密码
public class PayPwdDialog extends BaseDialogFragment implements View.OnClickListener, WithdrawCallback {

  private PayPwdDialogCallback callback;
  TextView    errorText;
  /**
   * Set to true when the server rejects the password with code "3003"; this class never resets it.
   */
  boolean     wrongPassword;
  /**
   * Read from the arguments in onCreate, like withdrawMoney; both stay null if no arguments were
   * supplied.
   */
  String      cardID;
  String      withdrawMoney;
  private GridPasswordView passwordView;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // The dialog must be given a target fragment that implements PayPwdDialogCallback, because
      // dismissAndRefresh calls it. A target of the wrong type fails here with this message.
      callback = (PayPwdDialogCallback) getTargetFragment();
    } catch (ClassCastException e) {
      throw new ClassCastException("Calling Fragment must implement PayPwdDialogCallback");
    }
    if (getArguments() != null) {
      cardID = getArguments().getString("args_bind_cardId");
      withdrawMoney = getArguments().getString("args_withdraw_money");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.rp_pay_has_pwd_dialog, null, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  private void initViews(View view) {
    TextView payPurpose = (TextView) view.findViewById(R.id.tv_subtitle);
    TextView payMoney = (TextView) view.findViewById(R.id.tv_pay_money_amount);
    errorText = (TextView) view.findViewById(R.id.tv_pwd_type_title);
    payPurpose.setText(getString(R.string.str_withdraw));
    payMoney.setText(String.format(getString(R.string.detail_money_sign), withdrawMoney));
    // The payment-method row and its divider are hidden because this dialog is used only for
    // withdrawal.
    view.findViewById(R.id.layout_pay).setVisibility(View.GONE);
    view.findViewById(R.id.divider3).setVisibility(View.GONE);
    passwordView = (GridPasswordView) view.findViewById(R.id.et_pay_pwd);
    passwordView.requestFocus();
    getDialog().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示软键盘
    passwordView.setOnPasswordChangedListener(new PayPwdChangedListener(this));

    Button forgetBtn = (Button) view.findViewById(R.id.btn_forget_pwd);
    // Of the two bottom buttons, only the forgot-password one stays visible.
    view.findViewById(R.id.btn_resend_code).setVisibility(View.GONE);
    forgetBtn.setText(context.getString(R.string.str_forget_pay_pwd));
    forgetBtn.setOnClickListener(this);
    view.findViewById(R.id.ib_pay_closed).setOnClickListener(this);
  }

    @Override protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    /**
     * Runs in this order: hide the keyboard while the view is still attached, clear loading,
     * dismiss the dialog, then tell the target the password was accepted.
     */
    @Override public void dismissAndRefresh() {
    hideSoftInput(passwordView);
    hideLoading();
    dismiss();
    callback.onPasswordVerified();
  }

  @Override public void onError(String error, String msg) {
    hideLoading();

    // Only code "3003" is handled inline: the grid is cleared for a fresh entry and the message
    // appears in red in the title slot. Any other code becomes a toast. error must not be null,
    // because equals is called on it.
    if (error.equals("3003")) {
      passwordView.clearPassword();
      wrongPassword = true;
      errorText.setText(msg);
      errorText.setTextColor(context.getResources().getColor(R.color.msg_red));
    } else {
      this.showToast(msg);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public static PayPwdDialog newInstance(String cardId, String withdrawMoney) {
    PayPwdDialog fragment = new PayPwdDialog();
    Bundle args = new Bundle();
    args.putString("args_bind_cardId", cardId);
    args.putString("args_withdraw_money", withdrawMoney);
    fragment.setArguments(args);
    return fragment;
  }

  @Override @Instrumented public void onClick(View view) {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // Forgot-password dismisses the dialog and then opens the bind-card screen with tag 4, the
    // same tag ChangeFragment uses for its own forgot-password entry. Any other clicked view, such
    // as the close button, only dismisses.
    if (view.getId() == R.id.btn_forget_pwd) {
      dismiss();

      Intent intent = new Intent(getActivity(), RPBankCardActivity.class);//跳转绑卡页面
      intent.putExtra("bind_from_tag", 4);
      startActivity(intent);
    } else {
      dismiss();
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * The target fragment implements this to learn that the password was accepted.
   */
  public interface PayPwdDialogCallback {

    void onPasswordVerified();
  }
}
