/*
 * Dialog listing payment options built from PayInfo: change, Alipay and WeChat when supported,
 * then the bound cards, then an add-card entry when needed. A tapped position is mapped back to a
 * payType by counting which fixed entries are present. The choice is reported to the target
 * fragment through PayChooseDialogCallback. Add-card opens RPBankCardActivity for result, and a
 * card bound there is added to PayInfo and reported through AddBankCardCallback. The target
 * fragment must implement both interfaces, and arguments must come from newInstance.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.PayTypeAdapter;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import com.easemob.redpacketui.recyclerview.widget.LinearLayoutManager;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Class: PayChooseDialog
 * Description: 选择支付类型(零钱、微信、支付宝、新增银行卡、已绑定银行卡)
 */
public class PayChooseDialog extends BaseDialogFragment implements View.OnClickListener, RecyclerItemTouchListener.OnItemClickListener {
    private RedPacketInfo redPacketInfo;
    private PayInfo payInfo;
    private boolean changeAvailable;        // 零钱可用
    private String balanceText;             // 零钱余额
    private boolean isBindCard;             // 是否绑定过银行卡

    private PayChooseDialogCallback payChooseCallback;  // 支付类型回调
    private AddBankCardCallback bankCardCallback;       // 绑定银行卡回调

    /**
     * Order matters to onItemClick: change (0), Alipay (3), WeChat (4), bound cards, and the
     * add-card entry (2) last.
     */
    ArrayList<PayTypeInfo> payTypes = new ArrayList<>();

    /**
     * 选择支付类型
     * @param info1     红包信息
     * @param info2     支付信息
     * @return
     */
    public static PayChooseDialog newInstance(RedPacketInfo info1, PayInfo info2) {
        PayChooseDialog dialog = new PayChooseDialog();

        Bundle args = new Bundle();
        args.putParcelable("money_info", info1);
        args.putParcelable("pay_info", info2);
        dialog.setArguments(args);

        return dialog;
    }

    private void initPayTypeList(View view) {
        RecyclerView payTypeView = (RecyclerView)view.findViewById(R.id.pay_type_list);
        payTypeView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        payTypeView.setLayoutManager(layoutManager);
        PayTypeAdapter payTypeAdapter = new PayTypeAdapter(context);

        if (payInfo.isChangeSupported) {
            PayTypeInfo changeItem = new PayTypeInfo();
            changeItem.changeAvailable = changeAvailable;
            changeItem.changeBalance = balanceText;
            changeItem.payType = 0;
            payTypes.add(changeItem);
        }
        if (payInfo.isAliPaySupported) {
            PayTypeInfo alipayItem = new PayTypeInfo();
            alipayItem.payType = 3;
            payTypes.add(alipayItem);
        }
        if (payInfo.isWxPaySupported) {
            PayTypeInfo wxItem = new PayTypeInfo();
            wxItem.payType = 4;
            payTypes.add(wxItem);
        }

        // Bound cards are listed only when PayInfo marks the user as having bound a card.
        if (isBindCard && payInfo.bankInfoList.size() > 0) {
            payTypes.addAll(payInfo.bankInfoList);
        }

        // An empty card list gives -1, which adds the add-card entry. With cards, the entry is
        // added only when the last card's phone number has a "*" in it.
        int lastIndex = payInfo.bankInfoList.size() - 1;
        // 如果已绑卡数量为0则显示 新增银行卡项, 如果不为空判断最后一张卡的手机号如果包含*符号则也显示新增银行卡项
        if (lastIndex >= 0) {
            if (payInfo.bankInfoList.get(lastIndex).phoneNo.contains("*")) {
                PayTypeInfo bankItem = new PayTypeInfo();
                bankItem.payType = 2;
                payTypes.add(bankItem);
            }
        } else {
            PayTypeInfo bankItem = new PayTypeInfo();
            bankItem.payType = 2;
            payTypes.add(bankItem);
        }

        payTypeAdapter.setData(payTypes);
        payTypeView.setAdapter(payTypeAdapter);
        payTypeView.addOnItemTouchListener(new RecyclerItemTouchListener(context, this));

        view.findViewById(R.id.ib_choose_pay_back).setOnClickListener(this);
    }

    /**
     * 回调确认的支付方式
     * @param redPacketInfo     红包信息
     * @param payInfo           支付信息
     */
    private void notifyPayConfirmed(final RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // The add-card choice keeps the dialog open so the card activity's result comes back to
        // onActivityResult here.
        if (payInfo.payType != 2) dismiss();    // 新增银行卡不销毁当前页面
        if (payChooseCallback != null) {
            payChooseCallback.onPayConfirmed(redPacketInfo, payInfo);
        }
    }

    private void notifyPayCancelled(final RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // Same rule as confirm: only the add-card type keeps the dialog open.
        if (payInfo.payType != 2) dismiss();    // 新增银行卡不销毁当前页面
        if (payChooseCallback != null) {
            payChooseCallback.onPayCancelled(redPacketInfo, payInfo);
        }
    }

    /**
     * 选择支付方式(零钱、微信、支付宝、新增银行卡、已绑定的银行卡)
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // 只显示银行卡
        if (!payInfo.isChangeSupported && !payInfo.isAliPaySupported && !payInfo.isWxPaySupported) {
            // With no change, Alipay or WeChat entries, the list holds only cards, with the
            // add-card entry last when it was added.
            if (position == payTypes.size() - 1 && payTypes.get(position).payType == 2) {
                payInfo.payType = 2;
                notifyPayConfirmed(redPacketInfo, payInfo);
                Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
                intent.putExtra("bind_from_tag", 1);
                intent.putExtra("extra_charge_amount", redPacketInfo.redPacketAmount);
                // Request code 1 is the one onActivityResult accepts.
                startActivityForResult(intent, 1);

            } else {
                PayTypeInfo payType = payTypes.get(position);
                payInfo.payType = 1;
                payInfo.bankName = payType.bankName;
                payInfo.cardSuffix = payType.cardSuffix;
                payInfo.phoneNo = payType.phoneNo;
                payInfo.bankCardId = payType.bankCardId;
                // A card that isn't available still has its details copied into payInfo, but
                // nothing is confirmed and the dialog stays open.
                if (payType.jdAvailable) notifyPayConfirmed(redPacketInfo, payInfo);    // 点击可用的银行卡
            }
        } else {
            // 零钱支付
            if (payInfo.isChangeSupported && position == 0) {
                // Change always sits at position 0 when supported, and a tap confirms only while
                // the balance can be used.
                payInfo.payType = 0;
                if (changeAvailable) notifyPayConfirmed(redPacketInfo, payInfo);    // 零钱可用时点击

            } else if (payInfo.isAliPaySupported && position == (payInfo.isChangeSupported ? 1 : 0)) {
                // Alipay follows change, so it is at 1 when change is shown and at 0 otherwise.
                payInfo.payType = 3;
                notifyPayConfirmed(redPacketInfo, payInfo);
            } else if (payInfo.isWxPaySupported
                    && position == (payInfo.isChangeSupported ? 1 : 0) + (payInfo.isAliPaySupported ? 1 : 0)) {
                // WeChat comes after the entries shown before it; with change and Alipay both
                // shown it is at position 2.
                payInfo.payType = 4;
                notifyPayConfirmed(redPacketInfo, payInfo);
            } else if (position == payTypes.size() - 1 && payTypes.get(position).payType == 2) {
                // Same as the card-only branch: mark add-card, notify without dismissing, and open
                // the bind screen.
                payInfo.payType = 2;
                notifyPayConfirmed(redPacketInfo, payInfo);
                Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
                intent.putExtra("bind_from_tag", 1);
                intent.putExtra("extra_charge_amount", redPacketInfo.redPacketAmount);
                startActivityForResult(intent, 1);
            } else {
                // Every position left is a bound card, read directly from payTypes because the
                // cards follow the fixed entries in the same list.
                PayTypeInfo payType = payTypes.get(position);
                payInfo.payType = 1;
                payInfo.bankName = payType.bankName;
                payInfo.cardSuffix = payType.cardSuffix;
                payInfo.phoneNo = payType.phoneNo;
                payInfo.bankCardId = payType.bankCardId;
                if (payType.jdAvailable) notifyPayConfirmed(redPacketInfo, payInfo);    // 点击可用的银行卡
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 is handled; the intent is then expected to carry
        // "extra_bank_info".
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            BankInfo bankInfo = data.getParcelableExtra("extra_bank_info");

            // Fills payInfo with the new card so the callback can pay with it as a bound card
            // (payType 1).
            payInfo.billRef = bankInfo.billRef;
            payInfo.cardNo = bankInfo.cardNo;
            payInfo.bankName = bankInfo.bankName;
            payInfo.cardSuffix = bankInfo.cardSuffix;
            payInfo.IDNo = bankInfo.IDNo;
            payInfo.realName = bankInfo.realName;
            payInfo.phoneNo = bankInfo.phoneNo;
            payInfo.isBindCard = true;
            payInfo.payType = 1;

            //add card
            PayTypeInfo bankItem = new PayTypeInfo();
            bankItem.cardSuffix = bankInfo.cardSuffix;
            bankItem.bankName = bankInfo.bankName;
            bankItem.phoneNo = bankInfo.phoneNo;
            bankItem.singleLimit = 200;
            bankItem.singleDayLimit = 10000;
            bankItem.jdAvailable = true;
            bankItem.payType=1;
            payInfo.bankInfoList.add(bankItem);

            // The callback runs before dismiss, while payInfo and redPacketInfo are still in this
            // dialog.
            bankCardCallback.onBankCardAdded(redPacketInfo,payInfo);
            dismiss();
        }
    }

    /**
     * 点击返回时取消选择
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Back cancels with the current payInfo, so its payType is whatever the last tap set.
        if (v.getId() == R.id.ib_choose_pay_back) notifyPayCancelled(redPacketInfo, payInfo);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Both callbacks are cast from the same target fragment, which must implement both
            // interfaces.
            payChooseCallback = (PayChooseDialogCallback)getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement PayChooseDialogCallback");
        }
        try {
            bankCardCallback = (AddBankCardCallback)getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement AddBankCardCallback");
        }
        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
            payInfo = getArguments().getParcelable("pay_info");
            // Copies the flags from PayInfo into fields that initPayTypeList reads when it builds
            // the list.
            isBindCard = payInfo.isBindCard;
            changeAvailable = payInfo.isChangeAvailable;
            balanceText = String.valueOf(payInfo.balance);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View payTypeView = inflater.inflate(R.layout.rp_choose_pay_dialog, null, false);
        return payTypeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPayTypeList(view);
    }

    public interface PayChooseDialogCallback {
        void onPayConfirmed(RedPacketInfo info1, PayInfo info2);
        void onPayCancelled(RedPacketInfo info1, PayInfo info2);
    }
}
