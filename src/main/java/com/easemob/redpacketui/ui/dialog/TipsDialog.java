/*
 * Shows a hint with one or two buttons whose title, message and labels depend on the pay_status
 * argument, then routes button taps to follow-up screens or a retry. The two factories differ only
 * in whether they pass a PayInfo or a ready message. Statuses 0 and 2 format their message from
 * PayInfo, so they need newInstanceWithPayInfo. For status 5 the target fragment must implement
 * RetryClickListener, which the OK button calls.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TipsDialog extends BaseDialogFragment implements View.OnClickListener {
  private RetryClickListener retryListener;
  private PayInfo payInfo;
  private String message;
  /**
   * -1 is kept only when the dialog has no arguments; it then reaches the final branch, which
   * shows a single acknowledge button.
   */
  private int payStatus = -1;

  private void bindViews(View rootView) {
    View line = rootView.findViewById(R.id.dialog_hint_divider);
    TextView btn_ok = (TextView) rootView.findViewById(R.id.btn_ok);
    btn_ok.setOnClickListener(this);
    TextView btn_cancel = (TextView) rootView.findViewById(R.id.btn_cancel);
    btn_cancel.setOnClickListener(this);
    TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
    TextView tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
    String tv_str = this.context.getString(R.string.hint_title);
    // Statuses 3, 2 and 0 show a limit title and message with only the OK button. For example,
    // status 2 fills single_limit_msg with payInfo.singleRemain, and status 0 fills jd_limit_msg
    // with the bank name, card suffix and jdRemain.
    if (this.payStatus == 3) {
      tv_str = this.context.getString(R.string.limit_hint_title);
      this.message = this.context.getString(R.string.single_out_msg);
      btn_cancel.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    } else if (this.payStatus == 2) {
      tv_str = this.context.getString(R.string.limit_hint_title);
      this.message = String.format(this.context.getString(R.string.single_limit_msg), new Object[]{Double.valueOf(this.payInfo.singleRemain)});
      btn_cancel.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    } else if (this.payStatus == 0) {
      tv_str = this.context.getString(R.string.limit_hint_title);
      this.message = String.format(this.context.getString(R.string.jd_limit_msg), new Object[]{this.payInfo.bankName,
              this.payInfo.cardSuffix, Double.valueOf(this.payInfo.jdRemain)});
      btn_cancel.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    } else if (this.payStatus == 1) {
      this.message = this.context.getString(R.string.change_limit_msg);
    } else if (this.payStatus == 4) {
      tv_str = this.context.getString(R.string.sms_error_title);
      btn_cancel.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    } else if (this.payStatus == 5) {
      btn_cancel.setText(R.string.str_forget_pay_pwd);
      btn_ok.setText(R.string.btn_retry);
    } else if (this.payStatus == 8) {
      btn_cancel.setVisibility(View.VISIBLE);
      btn_ok.setText(R.string.str_upload);
    } else if (this.payStatus == 7) {
      btn_cancel.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
      btn_ok.setText(R.string.btn_know);
    } else {
      btn_cancel.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
      btn_ok.setText(R.string.btn_know);
    }
    tv_title.setText(tv_str);
    tv_msg.setText(this.message);
  }

  public static TipsDialog newInstanceWithMessage(int payStatus, String message) {
    TipsDialog dialog = new TipsDialog();
    Bundle bundle = new Bundle();
    bundle.putString("message", message);
    bundle.putInt("pay_status", payStatus);
    dialog.setArguments(bundle);
    return dialog;
  }

  public static TipsDialog newInstanceWithPayInfo(int payStatus, PayInfo payInfo) {
    TipsDialog dialog = new TipsDialog();
    Bundle bundle = new Bundle();
    bundle.putParcelable("pay_info", payInfo);
    bundle.putInt("pay_status", payStatus);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    NBSEventTraceEngine.onClickEventEnter(v, this);
    if (v.getId() == R.id.btn_cancel) {
      // Each button dismisses first, then performs any follow-up for the current status.
      dismiss();
      if (payStatus == 5) {
        Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
        // bind_from_tag 4 marks the bank card screen opened from the forget-password button; OK
        // with status 1 uses tag 3 instead.
        intent.putExtra("bind_from_tag", 4);
        startActivity(intent);
      }
    }
    if (v.getId() == R.id.btn_ok) {
      dismiss();
      if (payStatus == 1) {
        Intent intent1 = new Intent(getActivity(), RPBankCardActivity.class);
        intent1.putExtra("bind_from_tag", 3);
        startActivity(intent1);
      }
      // retryListener is set in onCreate only for status 5, and this call is reached only with
      // that status.
      if (payStatus == 5)
        retryListener.onRetry();
      if (payStatus == 8) {
        Intent intent2 = new Intent(getActivity(), RPChangeActivity.class);
        intent2.putExtra("extra_from_type", "from_send_packet");
        startActivity(intent2);
      }
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      this.payInfo = (PayInfo) getArguments().getParcelable("pay_info");
      this.payStatus = getArguments().getInt("pay_status");
      this.message = getArguments().getString("message");
    }

    // Only status 5 needs a listener, so dialogs with other statuses can be shown without a target
    // fragment.
    if (this.payStatus == 5) {
      try {
        this.retryListener = ((RetryClickListener) getTargetFragment());
      } catch (ClassCastException e) {
        throw new ClassCastException("Calling Fragment must implement OnRetryClickListener");
      }
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    return inflater.inflate(R.layout.rp_pay_tips_dialog, null, false);
  }

  public void onViewCreated(View rootView, Bundle bundle) {
    super.onViewCreated(rootView, bundle);
    bindViews(rootView);
  }

  public static abstract interface RetryClickListener {
    public abstract void onRetry();
  }
}
