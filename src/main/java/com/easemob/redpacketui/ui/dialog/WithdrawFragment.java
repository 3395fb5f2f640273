/*
 * Withdraws money from the wallet's change balance to a bank card. initView reads WithdrawInfo
 * from the arguments, parses the balance and the min and max limits from RPPreferenceManager, and
 * takes the target fragment as a WithdrawFlowCallback. Confirm checks the amount, then opens
 * PayPwdDialog for a complete card, or CompleteCardDialog in the page container otherwise. When
 * card completion finishes, onRefresh marks the card complete and opens the password dialog.
 * onPasswordVerified goes back and tells the target to fetch the balance.
 */
package com.easemob.redpacketui.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.WithdrawFlowCallback;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.ClickGuard;
import com.easemob.redpacketui.utils.PhoneUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class WithdrawFragment extends BaseFragment2 implements View.OnClickListener, PayPwdDialog.PayPwdDialogCallback, CompleteCardDialog.RefreshWithdrawCallback {

    private EditText amountInput;

    private WithdrawInfo withdrawInfo;

    /**
     * The target fragment that requested this screen; onPasswordVerified calls its fetchBalance.
     */
    private WithdrawFlowCallback refreshCallback;

    /**
     * Parsed from the string balance in WithdrawInfo and compared against the entered amount.
     */
    private double balance;//钱包余额
    /**
     * Single-withdrawal bounds, read as strings from preferences and parsed in initView.
     */
    private double maxAmount;
    private double minAmount;

    public static WithdrawFragment newInstance(WithdrawInfo withdrawInfo) {
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_withdraw_info", withdrawInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetLayout() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_withdraw_money;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        try {
            // A target of another type is rethrown as a ClassCastException with a message. Casting
            // a missing target gives null without an exception.
            refreshCallback = (WithdrawFlowCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement RefreshChangeCallback");
        }

        if (getArguments() != null) {
            withdrawInfo = getArguments().getParcelable("args_withdraw_info");
            // The balance is parsed only when arguments are present.
            balance = Double.parseDouble(withdrawInfo.balance);
        }

        maxAmount = Double.parseDouble(RPPreferenceManager.getInstance().getMaxWithdrawMoney());
        minAmount = Double.parseDouble(RPPreferenceManager.getInstance().getMinWithdrawMoney());

        final TextView withdrawBankName = view.findViewById(R.id.tv_withdraw_bankcard_name);
        // The bank name and a card number formatted by PhoneUtils fill the card line.
        withdrawBankName.setText(String.format(getString(R.string.withdraw_bankcard_name),
                withdrawInfo.bankName, PhoneUtils.formatCardNo(withdrawInfo.cardNo)));

        final TextView changeBalance = view.findViewById(R.id.tv_withdraw_change_balance);
        changeBalance.setText(String.format(getString(R.string.withdraw_change_balance),
                withdrawInfo.balance));

        amountInput = view.findViewById(R.id.et_withdraw_amount);
        amountInput.addTextChangedListener(new AmountTextWatcher3(this));

        view.findViewById(R.id.btn_change_withdraw_confrim).setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw_all).setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // CompleteCardDialog calls this after the card details are filled in. Setting the flag
        // sends later confirms straight to the password dialog, and the withdraw amount already
        // stored is reused.
        withdrawInfo.isCompleteCard = true;

        PayPwdDialog payPwdDialog = PayPwdDialog.newInstance(withdrawInfo.bankCardId, withdrawInfo.withdraw);
        // Targeting this fragment lets the password dialog call back onPasswordVerified.
        payPwdDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager fm = getActivityFragmentManager(getActivity());
            if (payPwdDialog instanceof DialogFragment) {
                VdsAgent.showDialogFragment((DialogFragment) payPwdDialog, fm, "WithdrawPwdDialog");
            } else {
                payPwdDialog.show(fm, "WithdrawPwdDialog");
            }
        }
    }

    @Override
    public void onPasswordVerified() {
        showToastMsg(context.getString(R.string.msg_withdraw_success));
        getActivity().onBackPressed();
        // The target refreshes its balance after this screen has been popped.
        refreshCallback.fetchBalance();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // Rapid repeat taps are ignored, with the trace exit called before returning.
        if (ClickGuard.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_change_withdraw_confrim) {
            // An empty field shows an error and ends the click before parsing.
            if (TextUtils.isEmpty(amountInput.getText().toString())) {
                showErrorMsg(context.getString(R.string.withdraw_money_not_null));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Checks run in this order: zero, below the minimum, above the maximum, above the
            // balance. For example, with min 1, max 50000 and balance 20, an input of 30 passes
            // both limits but fails the balance check. An input of "0.00" parses to 0 and hits the
            // zero message first.
            double inputMoney = Double.parseDouble(amountInput.getText().toString());
            if (inputMoney == 0) {
                showToastMsg(context.getString(R.string.withdraw_money_not_zero));
            } else if (inputMoney < minAmount) {
                showToastMsg(String.format(getString(R.string.single_withdraw_min_limit), formatMoney(minAmount)));
            } else if (inputMoney > maxAmount) {
                showToastMsg(String.format(getString(R.string.single_withdraw_max_limit), formatMoney(maxAmount)));
            } else if (inputMoney > balance) {
                showToastMsg(context.getString(R.string.withdraw_money_not_max_change));
            } else {
                hideSoftKeyboard();

                // The formatted amount is stored on withdrawInfo so both the password dialog and
                // the card-completion flow carry it.
                withdrawInfo.withdraw = formatMoney(inputMoney);
                // A complete card goes straight to the password dialog; otherwise the
                // card-completion page comes first.
                if (withdrawInfo.isCompleteCard) {
                    PayPwdDialog payPwdDialog = PayPwdDialog.newInstance(withdrawInfo.bankCardId, withdrawInfo.withdraw);
                    payPwdDialog.setTargetFragment(this, 0);
                    if (getActivity() != null) {
                        FragmentManager fm = getActivityFragmentManager(getActivity());
                        if (payPwdDialog instanceof DialogFragment) {
                            VdsAgent.showDialogFragment((DialogFragment) payPwdDialog, fm, "WithdrawPwdDialog");
                        } else {
                            payPwdDialog.show(fm, "WithdrawPwdDialog");
                        }
                    }
                } else {
                    ((RPChangeActivity) getActivity()).showTitle(getString(R.string.complete_card_information));
                    // The activity must be an RPChangeActivity. This form is hidden and the
                    // transaction is added to the back stack, so going back returns to it.
                    // CompleteCardDialog is added to change_fragment_container with this fragment
                    // as target so it can call onRefresh.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                    CompleteCardDialog nextFragment = CompleteCardDialog.newInstance(withdrawInfo);
                    nextFragment.setTargetFragment(this, 0);
                    ft.hide(this);
                    ft.addToBackStack(null);

                    ft.add(R.id.change_fragment_container, nextFragment, "tag_complete_card");
                    ft.commit();
                }
            }
        }

        if (id == R.id.tv_withdraw_all) {
            // Fills the field with the raw balance string from WithdrawInfo, unformatted.
            amountInput.setText(withdrawInfo.balance);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
