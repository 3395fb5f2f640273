/*
 * Runs a payment confirmation sheet that needs no password. It shows the amount and the current
 * pay method from PayInfo, and lets the user switch method through the target fragment's
 * PayDialogCallback. On confirm it either pays from the balance directly or fetches an order
 * through AliPayOrderPresenter. That presenter answers with toAliPay or onOrderError, and toAliPay
 * starts AliPayTask. AliPayTask's success callback completes the payment with the stored trade
 * number.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.AliPayOrderCallback;
import com.easemob.redpacketsdk.presenter.impl.AliPayOrderPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.alipay.AliPayTask;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.ClickGuard;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PayNoPwdDialog extends BaseDialogFragment implements View.OnClickListener,
        AliPayOrderCallback, AliPayTask.AliPayActionCallback {
  private PayDialogCallback callback;
  private RedPacketInfo redPacketInfo;
  private PayInfo payInfo;
  private TextView amountView;
  private TextView balanceView;
  private TextView pwdTipView;
  private ImageView iconView;
  private String tradeNo;
  /**
   * Copied from payInfo in onCreate; refreshView shows it without formatMoney.
   */
  private double balance;

  private void bindViews(View rootView) {
    this.amountView = ((TextView) rootView.findViewById(R.id.tv_pay_money_amount));
    this.balanceView = ((TextView) rootView.findViewById(R.id.tv_pay_change_balance));
    this.iconView = ((ImageView) rootView.findViewById(R.id.iv_change_icon));
    this.pwdTipView = ((TextView) rootView.findViewById(R.id.tv_pay_pwd_tip));
    ImageButton ib_pay_close = (ImageButton) rootView.findViewById(R.id.ib_pay_closed);
    rootView.findViewById(R.id.layout_pay_change).setOnClickListener(this);
    ib_pay_close.setOnClickListener(this);
    rootView.findViewById(R.id.btn_pay_no_pwd).setOnClickListener(this);
    // Fills the views right after binding, so refreshView can rely on the view fields being set.
    refreshView();
  }

  private void closeDialog() {
    dismiss();
  }

  @Override
  public void onAliPaySuccess() {
    // Records pay type 3 as the most recent choice before notifying the caller.
    RPPreferenceManager.getInstance().setRecentPayType(3);
    // toAliPay stored tradeNo, and it runs before AliPayTask can report success.
    redPacketInfo.tradeNo = tradeNo;
    callback.onPay(redPacketInfo);
    // Allows state loss because this callback can arrive after the host has saved its state, where
    // plain dismiss would throw.
    dismissAllowingStateLoss();
  }

  @Override
  protected View getLoadingTargetView() {
    // Valid only once the view exists, since getView() is null before onCreateView returns.
    return getView().findViewById(R.id.target_layout);
  }

  public static PayNoPwdDialog newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo) {
    PayNoPwdDialog dialog = new PayNoPwdDialog();
    Bundle bundle = new Bundle();
    bundle.putParcelable("money_info", redPacketInfo);
    bundle.putParcelable("pay_info", payInfo);
    dialog.setArguments(bundle);
    return dialog;
  }

  public void refreshView() {
    if (!TextUtils.isEmpty(redPacketInfo.redPacketAmount))
      amountView.setText(String.format("￥%s", new Object[]{formatMoney(Double.valueOf(redPacketInfo.redPacketAmount).doubleValue())}));
    // Each recognised pay type sets the label, the icon and the visibility of the password tip;
    // any other value leaves these views as inflated.
    if (payInfo.payType == 0) {
      balanceView.setText(String.format(getResources().getString(R.string.my_change), new Object[]{Double.valueOf(balance)}));
      iconView.setImageResource(R.drawable.rp_change_icon);
      pwdTipView.setVisibility(View.VISIBLE);
    }
    if (payInfo.payType == 3) {
      balanceView.setText(getResources().getString(R.string.ali_pay));
      iconView.setImageResource(R.drawable.rp_alipay_icon);
      pwdTipView.setVisibility(View.GONE);
    }
    if (payInfo.payType == 4) {
      balanceView.setText(getResources().getString(R.string.wx_pay));
      iconView.setImageResource(R.drawable.rp_wxpay_icon);
      pwdTipView.setVisibility(View.GONE);
    }
  }

  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // Fast repeated taps are ignored, but the trace exit still has to be recorded before
    // returning.
    if (ClickGuard.isFastDoubleClick()) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    if (view.getId() == R.id.layout_pay_change) {
      // Hands both objects to the caller, which shows the method chooser, then closes this sheet.
      callback.showChoosePayDialog(redPacketInfo, payInfo);
      closeDialog();
    }
    if (view.getId() == R.id.btn_pay_no_pwd) {
      if (payInfo.payType == 0) {
        // A balance payment completes at once, with no order lookup.
        callback.onPay(redPacketInfo);
        closeDialog();
      }
      if (payInfo.payType == 3) {
        showLoading();
        // Loading stays visible until the presenter answers with toAliPay or onOrderError, and
        // both of them hide it.
        new AliPayOrderPresenter(context, this).getAliPayOrderInfo(redPacketInfo.redPacketAmount);
      }
      if (payInfo.payType == 4)
        showLoading();
    }
    if (view.getId() == R.id.ib_pay_closed)
      closeDialog();
    NBSEventTraceEngine.onClickEventExit();
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    try {
      // The target fragment must implement PayDialogCallback; otherwise the cast fails with this
      // message.
      this.callback = ((PayDialogCallback) getTargetFragment());
    } catch (ClassCastException e) {
      throw new ClassCastException("Calling Fragment must implement PayDialogCallback");
    }

    if (getArguments() != null) {
      redPacketInfo = (RedPacketInfo) getArguments().getParcelable("money_info");
      payInfo = (PayInfo) getArguments().getParcelable("pay_info");
      // Read once here; refreshView shows this copy instead of reading payInfo again.
      balance = payInfo.balance;
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    return inflater.inflate(R.layout.rp_pay_change_no_pwd_dialog, null, false);
  }

  public void onOrderError(String errcode, String message) {
    hideLoading();
    showToast(message);
  }

  public void onViewCreated(View rootView, Bundle bundle) {
    super.onViewCreated(rootView, bundle);
    bindViews(rootView);
  }

  public void toAliPay(String orderInfo, String tradeNo) {
    hideLoading();
    // Kept so onAliPaySuccess can attach it to redPacketInfo.
    this.tradeNo = tradeNo;
    new AliPayTask(context, this).pay(orderInfo);
  }
}
