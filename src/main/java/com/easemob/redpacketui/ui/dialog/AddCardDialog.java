/*
 * Shows a payment sheet with the amount and an add-card row, and lets the user bind a bank card.
 * Tapping that row opens RPBankCardActivity for a result, and the returned BankInfo is merged into
 * the PayInfo, which is then handed to the target fragment's AddBankCardCallback before the dialog
 * closes. onCreate reads the arguments that newInstance packs, and onViewCreated fills the views
 * from them. Create the dialog through newInstance and set a target fragment before showing it.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class AddCardDialog extends BaseDialogFragment implements View.OnClickListener {
    private AddBankCardCallback callback;
    private PayInfo payInfo;
    private RedPacketInfo redPacketInfo;
    /**
     * 0 hides the change row and its divider; any other value shows the change row greyed out and
     * not clickable, with the balance.
     */
    private int showTag;

    private void bindViews(View rootView) {
        TextView tv_pay_money_amount = (TextView) rootView.findViewById(R.id.tv_pay_money_amount);
        TextView tv_pay_change_balance = (TextView) rootView.findViewById(R.id.tv_pay_change_balance);
        View divider_top = rootView.findViewById(R.id.divider_top);
        ImageView iv_change_icon = (ImageView) rootView.findViewById(R.id.iv_change_icon);
        ImageView iv_change_arrow = (ImageView) rootView.findViewById(R.id.iv_change_arrow);
        ImageButton ib_pay_close = (ImageButton) rootView.findViewById(R.id.ib_pay_closed);
        View layoutChange = rootView.findViewById(R.id.layout_pay_change);
        View layoutAddCard = rootView.findViewById(R.id.layout_pay_add_card);
        ib_pay_close.setOnClickListener(this);
        layoutAddCard.setOnClickListener(this);
        // An empty amount leaves the amount view as laid out. A non-empty one must parse as a
        // double; it is passed through formatMoney and prefixed with ￥.
        if (!TextUtils.isEmpty(this.redPacketInfo.redPacketAmount))
          tv_pay_money_amount
                  .setText(String.format("￥%s", new Object[]{formatMoney(Double.valueOf(this.redPacketInfo.redPacketAmount).doubleValue())}));
        if (this.showTag == 0) {
            layoutChange.setVisibility(View.GONE);
            divider_top.setVisibility(View.GONE);
        } else {
            layoutChange.setClickable(false);
            tv_pay_change_balance.setTextColor(getResources().getColor(R.color.text_unselected));
            iv_change_icon.setImageResource(R.drawable.rp_change_icon_grey);
            iv_change_arrow.setVisibility(View.GONE);
            tv_pay_change_balance.setText(String.format(getResources().getString(R.string.my_change), new Object[]{formatMoney(this.payInfo.balance)}));
        }
    }

    private void close() {
        dismiss();
    }

    /**
     * Packs the inputs into arguments so they survive recreation; onCreate reads them back under
     * the same keys.
     */
    public static AddCardDialog newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo, int showTag) {
        AddCardDialog dialog = new AddCardDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", redPacketInfo);
        bundle.putParcelable("pay_info", payInfo);
        bundle.putInt("show_tag", showTag);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 1 is the request code used in onClick, so only a completed
        // card binding from RPBankCardActivity gets here. In that case data must carry
        // extra_bank_info.
        if ((resultCode == -1) && (requestCode == 1)) {
            BankInfo bankInfo = (BankInfo) data.getParcelableExtra("extra_bank_info");
            payInfo.billRef = bankInfo.billRef;
            payInfo.cardNo = bankInfo.cardNo;
            payInfo.bankName = bankInfo.bankName;
            payInfo.cardSuffix = bankInfo.cardSuffix;
            payInfo.IDNo = bankInfo.IDNo;
            payInfo.realName = bankInfo.realName;
            payInfo.phoneNo = bankInfo.phoneNo;
            // Marks the card as bound and sets pay type 1, the same value given to the single
            // PayTypeInfo built below.
            payInfo.isBindCard = true;
            payInfo.payType = 1;

            // Builds one pay-type entry for the new card with fixed limits of 200 per payment and
            // 10000 per day. The list built from it replaces any existing bankInfoList instead of
            // being appended to it.
            PayTypeInfo bankTypeInfo = new PayTypeInfo();
            bankTypeInfo.cardSuffix = bankInfo.cardSuffix;
            bankTypeInfo.bankName = bankInfo.bankName;
            bankTypeInfo.phoneNo = bankInfo.phoneNo;
            bankTypeInfo.singleLimit = 200;
            bankTypeInfo.singleDayLimit = 10000;
            bankTypeInfo.jdAvailable = true;
            bankTypeInfo.payType = 1;

            ArrayList payTypeInfo = new ArrayList();
            payTypeInfo.add(bankTypeInfo);
            payInfo.bankInfoList = payTypeInfo;
            // The callback receives the updated PayInfo before the dialog dismisses itself.
            callback.onBankCardAdded(redPacketInfo, payInfo);
            close();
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
        if (view.getId() == R.id.layout_pay_add_card) {
            Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
            // bind_from_tag 1 and the charge amount go to RPBankCardActivity; the result comes
            // back in onActivityResult under request code 1.
            intent.putExtra("bind_from_tag", 1);
            intent.putExtra("extra_charge_amount", redPacketInfo.redPacketAmount);
            startActivityForResult(intent, 1);
        }
        if (view.getId() == R.id.ib_pay_closed)
            close();
        NBSEventTraceEngine.onClickEventExit();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // The target fragment must implement AddBankCardCallback and be set through
            // setTargetFragment before the dialog is created. Any other fragment fails here with a
            // clearer message.
            callback = ((AddBankCardCallback) getTargetFragment());
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement AddBankCardCallback");
        }

        if (getArguments() != null) {
            redPacketInfo = (RedPacketInfo) getArguments().getParcelable("money_info");
            payInfo = (PayInfo) getArguments().getParcelable("pay_info");
            showTag = getArguments().getInt("show_tag");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without a parent because the dialog supplies its own window.
        return inflater.inflate(R.layout.rp_pay_add_card_dialog, null, false);
    }

    public void onViewCreated(View rootView, Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        bindViews(rootView);
    }
}
