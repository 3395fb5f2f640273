/*
 * Shows the user's change balance and acts as the hub for withdrawal, recharge, bank cards,
 * records, identity verification and help pages inside RPChangeActivity. Setup runs in a fixed
 * order: initViews reads the packet info and token from the arguments, shows loading and
 * initialises the red-packet token. InitTokenCallback then fetches the balance through
 * balanceCallback, and showBalance binds the button listeners last, so the buttons do nothing
 * until a balance arrives. In-app sections open by hiding this fragment and adding a new one to
 * change_fragment_container on the back stack, so Back returns here; other entries start separate
 * activities. Withdrawal first asks CardInfoPresenter for card info and branches on the answer.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.BalanceCallback;
import com.easemob.redpacketsdk.callback.CardInfoCallBack;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketsdk.presenter.impl.CardInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.WithdrawFlowCallback;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.ClickGuard;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ChangeFragment extends BaseFragment2 implements View.OnClickListener, BalanceCallback,
                                                             CardInfoCallBack,
                                                             WithdrawFlowCallback,
                                                             HintMessageDialog.Callback {

  /**
   * Set to this fragment in initViews. InitTokenCallback reads it to route the balance result back
   * here, so it must be set before initRPToken is called.
   */
  BalanceCallback balanceCallback;
  /**
   * Because the flag is static, every instance shares it and it outlives the fragment. This class
   * sets it to true when verification opens and never clears it.
   */
  public static boolean isVerifyingIdentity = false;//判断是否还在进行实名认证操作
  /**
   * Last balance received in showBalance, kept as the server's string. toWithdrawMoney copies it
   * into WithdrawInfo; it is empty until the first balance arrives.
   */
  private String balance = "";
  private TextView balanceText;
  private String fromAvatarUrl = "";
  private String fromNickName = "";
  private RelativeLayout verifyLayout;
  private TextView verifyStatusText;
  /**
   * Latest value from showCertificationState. Together with realName it is passed to
   * VerifyIdentityFragment when the verify row is tapped.
   */
  private int certificationState;
  private String realName = "";
  /**
   * Token passed to initRPToken; RetryInitTokenClickListener reads it again when it retries.
   */
  TokenData tokenData;

  /**
   * Packs both objects as parcelables under the keys that initViews reads back.
   */
  public static ChangeFragment newInstance(RedPacketInfo packetInfo, TokenData tokenData) {
    ChangeFragment fragment = new ChangeFragment();
    Bundle args = new Bundle();
    args.putParcelable("red_packet_info", packetInfo);
    args.putParcelable("token_data", tokenData);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Called from showBalance rather than from initViews. Each call replaces the previous listener,
   * so repeated balance loads still leave exactly one listener per view.
   */
  private void bindClickListeners(View view) {
    verifyLayout.setOnClickListener(this);
    view.findViewById(R.id.tv_change_withdraw).setOnClickListener(this);
    view.findViewById(R.id.tv_change_recharge).setOnClickListener(this);
    view.findViewById(R.id.tv_change_details).setOnClickListener(this);
    view.findViewById(R.id.tv_my_bankcard).setOnClickListener(this);
    view.findViewById(R.id.tv_my_red_packet_records).setOnClickListener(this);
    view.findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(this);
    view.findViewById(R.id.tv_common_problem).setOnClickListener(this);
  }

    @Override protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override protected int getLayoutId() {
    return R.layout.rp_fragment_change;
  }

  @Override protected void initViews(View view, Bundle savedInstanceState) {
    // Without arguments, tokenData stays null and the avatar and nickname stay empty strings.
    if (getArguments() != null) {
      RedPacketInfo info = getArguments().getParcelable("red_packet_info");
      tokenData = getArguments().getParcelable("token_data");
      assert info != null;
      fromAvatarUrl = info.fromAvatarUrl;
      fromNickName = info.fromNickName;
    }
    balanceCallback = this;
    balanceText = (TextView) view.findViewById(R.id.tv_change_balance);
    verifyStatusText = (TextView) view.findViewById(R.id.tv_verify_identity);
    verifyLayout = (RelativeLayout) view.findViewById(R.id.layout_verify_identity);
    showLoading();
    // The token must be initialised before any balance request. InitTokenCallback starts that
    // request on success and shows a retry view on failure.
    RedPacket.getInstance().initRPToken(tokenData, new InitTokenCallback(this));
  }

  /**
   * Requests the balance again; the result lands in showBalance or onError, the same as the first
   * load.
   */
  @Override public void fetchBalance() {
    new BalancePresenter(context, this).getBalance();
  }

  /**
   * Accepting the hint shown by toBindBankCard opens the bind-card screen with tag 2.
   */
  @Override public void onConfirm() {
    Intent intent = new Intent(context, RPBankCardActivity.class);//跳转绑卡页面
    intent.putExtra("bind_from_tag", 2);
    startActivity(intent);
  }

  @Override public void onCancel() {
  }

  @Override @Instrumented public void onClick(View view) {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);

    // A click that comes too soon after the previous one is dropped, but the trace exit still runs
    // so the enter call above stays paired.
    if (ClickGuard.isFastClick()) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }

    Intent intent;
    // The ids are distinct, so at most one of the following branches runs per click.
    int viewId = view.getId();
    if (viewId == R.id.tv_change_details) {//零钱明细
      intent = new Intent(context, RPWebViewActivity.class);
      intent.putExtra("webview_from", 1006);
      startActivity(intent);
    }

    // Updates the host's title, right-side control and theme before the card list is swapped in.
    if (viewId == R.id.tv_my_bankcard) {//我的银行卡
      ((RPChangeActivity) getActivity()).showTitle(context.getString(R.string.my_bank_card));
      ((RPChangeActivity) getActivity()).setRightVisible(true);
      ((RPChangeActivity) getActivity()).applyTheme(false);

      // Hiding instead of replacing keeps this fragment's views and state. The back-stack entry
      // undoes both the hide and the add on Back.
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.hide(this);
      transaction.addToBackStack(null);
      transaction.add(R.id.change_fragment_container, BankCardListFragment.newInstance(),
          "tag_card_list").commit();

    }
    if (viewId == R.id.tv_my_red_packet_records) {//我的红包记录
      intent = new Intent(context, RPRecordActivity.class);//跳转红包记录
      intent.putExtra("user_name", fromNickName);
      intent.putExtra("user_to_avatar", fromAvatarUrl);
      startActivity(intent);
    }
    // Opens VerifyIdentityFragment with the certification state and real name last received from
    // showCertificationState.
    if (viewId == R.id.layout_verify_identity) {
      //实名认证
      isVerifyingIdentity = true;

      ((RPChangeActivity) getActivity()).showTitle(context.getString(R.string.verify_identity));
      ((RPChangeActivity) getActivity()).applyTheme(false);

      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.hide(this);
      transaction.addToBackStack(null);
      transaction.add(R.id.change_fragment_container,
          VerifyIdentityFragment.newInstance(certificationState, realName),
          "tag_verify_identity")
          .commit();
    }

    if (viewId == R.id.tv_forget_pay_pwd) {
      Intent bindIntent = new Intent(getActivity(), RPBankCardActivity.class);//跳转绑卡页面
      bindIntent.putExtra("bind_from_tag", 4);
      startActivity(bindIntent);
    }

    if (viewId == R.id.tv_common_problem) {
      Intent intentIssue = new Intent(context, RPWebViewActivity.class);
      intentIssue.putExtra("webview_from", 1003);
      startActivity(intentIssue);
    }

    // Withdrawal waits for card info. CardInfoPresenter answers through toBindBankCard,
    // toWithdrawMoney or onInfoError, and each of these hides the loading shown here.
    if (viewId == R.id.tv_change_withdraw) {//零钱提现
      CardInfoPresenter presenter = new CardInfoPresenter(context, this);
      presenter.getUserCardInfo();
      showLoading();
    }
    if (viewId == R.id.tv_change_recharge) {//零钱充值
      ((RPChangeActivity) getActivity()).showTitle(context.getString(R.string.change_recharge));
      ((RPChangeActivity) getActivity()).applyTheme(false);

      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      RechargeFragment rechargeFragment = RechargeFragment.newInstance();
      // Setting this fragment as the target gives RechargeFragment a reference back to it.
      rechargeFragment.setTargetFragment(this, 0);
      transaction.hide(this);
      transaction.addToBackStack(null);
      transaction.add(R.id.change_fragment_container, rechargeFragment,
          "tag_change_recharge").commit();

    }
    // Ends the trace started at the top for every click that was not dropped.
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * On a balance failure, both the fragment's and the host's progress are hidden and an error view
   * is shown whose retry requests the balance again. The no-network message is also shown as a
   * toast.
   */
  @Override public void onError(String error, String msg) {
    hideLoading();
    if (getActivity() != null) {
      ((RPChangeActivity) getActivity()).hideProgress();
    }
    this.showErrorView(true, "", new RetryBalanceClickListener(this));
    if (TextUtils.equals(getString(R.string.error_not_net_connect), msg)) {
      this.showToast(msg);
    }
  }

  /**
   * A card-info failure during withdrawal only shows a toast, and the balance screen stays usable.
   */
  @Override public void onInfoError(String error, String msg) {
    hideLoading();
    this.showToast(msg);
  }

  @Override public void showBalance(String money) {//获取余额回调
    hideLoading();
    // Listeners are bound only now, so the buttons stay inert until the first balance arrives.
    bindClickListeners(getView());
    if (getActivity() != null) {
      ((RPChangeActivity) getActivity()).hideProgress();
    }
    this.balance = money;
    // The amount is inserted into the detail_money_sign format string exactly as received.
    balanceText.setText(String.format(getString(R.string.detail_money_sign), money));
  }

  @Override public void toBindBankCard(int errorCode) {//未绑卡则提示绑卡
    hideLoading();
    // Error code 0 selects withdraw_not_psd_msg, and any other code (for example 1) selects
    // change_limit_msg. Both messages use the same dialog, whose confirm leads to onConfirm.
    String msg = errorCode == 0 ? context.getString(R.string.withdraw_not_psd_msg)
        : context.getString(R.string.change_limit_msg);
    HintMessageDialog fragment = HintMessageDialog.newInstance(msg, 102);
    fragment.setListener(this);
    if (getActivity() != null) {
      FragmentManager manager = getActivityFragmentManager(getActivity());
      if (!(fragment instanceof DialogFragment)) {
        fragment.show(manager, "HintMessageDialog");
      } else {
        VdsAgent.showDialogFragment((DialogFragment) fragment, manager, "HintMessageDialog");
      }
    }
  }

  @Override public void toWithdrawMoney(WithdrawInfo withdrawInfo) {//进入零钱提现界面
    hideLoading();

    // The withdraw screen takes the balance from the last showBalance call, not from the card-info
    // reply.
    withdrawInfo.balance = balance;
    ((RPChangeActivity) getActivity()).showTitle(context.getString(R.string.title_change_withdraw));
    ((RPChangeActivity) getActivity()).applyTheme(false);

    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    WithdrawFragment withdrawFragment = WithdrawFragment.newInstance(withdrawInfo);
    // Setting this fragment as the target gives WithdrawFragment a reference back to it.
    withdrawFragment.setTargetFragment(this, 0);
    transaction.hide(this);
    transaction.addToBackStack(null);
    transaction.add(R.id.change_fragment_container, withdrawFragment, "tag_change_withdraw")
        .commit();
  }

  /**
   * When isVerify is 1, the verify row and its divider are revealed, and the row is clickable for
   * every state except 3; any other isVerify value leaves them as they were. For example, isVerify
   * 1 with state 3 shows the row, makes it unclickable and sets the text to verify_going.
   */
  @Override public void showCertificationState(int isVerify, int certificationState,
      String realName) {
    this.certificationState = certificationState;
    this.realName = realName;
    if (isVerify == 1) {//已开通
      getView().findViewById(R.id.view_line_three).setVisibility(View.VISIBLE);
      verifyLayout.setVisibility(View.VISIBLE);
      if (certificationState != 3) {//不在审核中
        verifyLayout.setClickable(true);
      } else {
        verifyLayout.setClickable(false);
      }
    }
    if (isVerify == 1) {//已开通
      // State 0 turns the status text red. State 1 adds the verified icon and arrow, while states
      // 2 and 3 change only the text. Any other value leaves the text unchanged.
      if (certificationState == 0) {//无认证信息，字体为红色
        verifyStatusText.setTextColor(ContextCompat.getColor(context, R.color.text_red_color));
      } else if (certificationState == 1) {//已实名认证通过
        Drawable drawable =
            ContextCompat.getDrawable(context, R.drawable.rp_verify_identity);
        Drawable drawableMore =
            ContextCompat.getDrawable(context, R.drawable.rp_arrow_forward);
        verifyStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawableMore,
            null);
        verifyStatusText.setText(R.string.yes_verify);
      } else if (certificationState == 2) {//未通过
        verifyStatusText.setText(R.string.verify_fail);
      } else if (certificationState == 3) {//审核中
        verifyStatusText.setText(R.string.verify_going);
      }
    }
  }
}
