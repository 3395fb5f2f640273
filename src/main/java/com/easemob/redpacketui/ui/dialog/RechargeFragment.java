/*
 * Top-up screen: the user enters an amount, which is checked against the maximum charge amount
 * from preferences and sent to ChargeCardPresenter.getChargeCard. The presenter answers through
 * this class's callback methods. These open an add-card dialog, a pay-method chooser or a password
 * pay dialog, each with this fragment as target so their results come back to onPay,
 * onBankCardAdded, onPayConfirmed or onPayCancelled. The password pay dialog is kept in
 * `chargeDialog` so that handlePayType can show it again, update it or dismiss it. The fragment
 * that hosts this one as target must implement WithdrawFlowCallback, which onPay uses to refresh
 * the balance.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ChargeCardCallback;
import com.easemob.redpacketsdk.presenter.impl.ChargeCardPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.callback.RechargeCallback;
import com.easemob.redpacketui.callback.WithdrawFlowCallback;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.ClickGuard;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RechargeFragment extends BaseFragment2
        implements
        View.OnClickListener,
        ChargeCardCallback,
        RechargeCallback,
        PayDialogCallback,
        PayChooseDialog.PayChooseDialogCallback {

    private EditText amountEdit;
    Button rechargeButton;

    /**
     * Assigned from the target fragment in initViews; onPay calls it without a null check.
     */
    private WithdrawFlowCallback callback;

    /**
     * The latest password pay dialog created by showChargeDialog, reused by handlePayType.
     */
    private PayDialogFragment chargeDialog;

    @Override
    public void onPay(RedPacketInfo redPacketInfo) {
        getActivity().onBackPressed();
        showToast(context.getString(R.string.recharge_success));
        callback.fetchBalance();
    }

    @Override
    public void onBankCardAdded(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        showChargeDialog(redPacketInfo, payInfo);
    }

    @Override
    public void showErrorTipDialog(int errorCount, PayInfo payInfo) {
        // Shows only payInfo.jdMessage as a toast.
        showToast(payInfo.jdMessage);
    }

    @Override
    public void showAddCardDialog(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // Mode 0 is passed to the add-card dialog; the dialog is only shown while the fragment is
        // attached to an activity.
        DialogFragment addCardState = AddCardDialog.newInstance(redPacketInfo, payInfo, 0);
        addCardState.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager fm = getFragmentManagerOf(getActivity());
            if(!(addCardState instanceof  DialogFragment)) {
                addCardState.show(fm, "addCardDialog");
            }else {
                VdsAgent.showDialogFragment((DialogFragment) addCardState,fm,"addCardDialog");
            }
        }
    }

    @Override
    public void showChoosePayDialog(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // Clears the three support flags on the given PayInfo in place before the chooser receives
        // it, so the caller's object is changed too.
        payInfo.isChangeSupported = false;
        payInfo.isAliPaySupported = false;
        payInfo.isWxPaySupported = false;
        DialogFragment payChooseDialog = PayChooseDialog.newInstance(redPacketInfo, payInfo);
        payChooseDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager fm = getFragmentManagerOf(getActivity());
            if(!(payChooseDialog instanceof DialogFragment)) {
                payChooseDialog.show(fm, "choosePayDialog");
            }else {
                VdsAgent.showDialogFragment((DialogFragment) payChooseDialog,fm,"choosePayDialog");
            }
        }
    }

    @Override
    public void showChargeDialog(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // Mode 1 is passed to the pay dialog, and the instance is stored even when no activity is
        // attached and nothing is shown.
        chargeDialog = PayDialogFragment.newInstance(redPacketInfo, payInfo, 1);
        chargeDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            PayDialogFragment dg = chargeDialog;
            FragmentManager fm = getFragmentManagerOf(getActivity());
            if(!(dg instanceof DialogFragment)) {
                dg.show(fm, "pwdPayDialog");
            }else {
                VdsAgent.showDialogFragment((DialogFragment) dg,fm,"pwdPayDialog");
            }
        }
    }

    /**
     * handle pay type after close dialog
     */
    private void handlePayType(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // payType 2 dismisses the stored pay dialog. payType 1 shows its existing window again
        // with the new PayInfo, or builds a new dialog when none exists or its window is gone. Any
        // other payType does nothing.
        if (payInfo.payType == 2) {
            if (chargeDialog != null) {
                chargeDialog.dismiss();
            }
        } else if (payInfo.payType == 1) {
            if (chargeDialog != null && chargeDialog.getDialog() != null) {
                Dialog d = chargeDialog.getDialog();
                if(!(d instanceof Dialog)) {
                    d.show();
                }else {
                    VdsAgent.showDialog((Dialog) d);
                }
                chargeDialog.updatePayInfo(payInfo);
            } else {
                showChargeDialog(redPacketInfo, payInfo);
            }
        }
    }

    /**
     * Takes no arguments; the caller must set a target fragment that implements
     * WithdrawFlowCallback before initViews runs.
     */
    public static RechargeFragment newInstance() {
        RechargeFragment rechargeFragment = new RechargeFragment();
        return rechargeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_recharge;
    }

    @Override
    protected View findTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // A null target casts without error and leaves callback null. Only a target of another
        // type throws here.
        try {
            callback = (WithdrawFlowCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement RefreshChangeCallback");
        }
        amountEdit = (EditText) view.findViewById(R.id.et_recharge_amount);
        // The hint shows the maximum single charge read from preferences.
        String singleLimit = String.format(getString(R.string.single_limit), RPPreferenceManager.getInstance().getJDMaxChargeMoney());
        amountEdit.setHint(singleLimit);
        rechargeButton = (Button) view.findViewById(R.id.btn_recharge);
        // Starts disabled; the watcher below enables it from the field's current text after each
        // edit.
        rechargeButton.setEnabled(false);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //nothing todo
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the EditText again rather than the CharSequence argument; the outcome is
                // the same.
                String num = amountEdit.getText().toString();
                if (!TextUtils.isEmpty(num) && Double.valueOf(num) !=  Double.valueOf("0")) {
                    rechargeButton.setEnabled(true);
                } else {
                    rechargeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        view.findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    @Override
    public void onPayConfirmed(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        handlePayType(redPacketInfo, payInfo);
    }

    @Override
    public void onPayCancelled(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        handlePayType(redPacketInfo, payInfo);
    }

    @Override
    public void onChargeCardError(String error, String msg) {
        showToast(msg);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (ClickGuard.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Read and parsed from preferences on every click, before the view id is checked.
        double jdMaxChargeMoney = Double.valueOf(RPPreferenceManager.getInstance().getJDMaxChargeMoney());
        if (v.getId() == R.id.btn_recharge) {
            if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                showToast(context.getString(R.string.recharge_money_not_null));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }



            // The button is enabled only after text is entered, but this check covers an empty
            // field as well.
            double curentCharMoney = Double.parseDouble(amountEdit.getText().toString())  ;

            // A zero amount uses showError rather than a toast and sends no request.
            if(0 == curentCharMoney){
                showError(context.getString(R.string.recharge_money_not_zero));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // Example: with a maximum of 2000, entering 2500 shows the limit toast and sends no
            // request; entering exactly 2000 is accepted.
            if (curentCharMoney  > jdMaxChargeMoney) {
                String jdMaxChargeMoneyStr = formatAmount(jdMaxChargeMoney);
                String limit = String.format(context.getString(R.string.recharge_money_limit), jdMaxChargeMoneyStr);
                showToast(limit);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // The trimmed text, not the parsed double, is sent, so the presenter gets the digits
            // as typed (for example "10.50"). Loading is shown after the request starts.
            String charMoney = amountEdit.getText().toString().trim();
            new ChargeCardPresenter(context, this).getChargeCard(charMoney);
            showLoading();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
