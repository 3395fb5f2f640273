/*
 * Single-chat red packet screen that takes an amount and a greeting, checks the amount and
 * requests pay info for the packet. The amount field, its preview and the send button are
 * package-private so that AmountTextWatcher2 can update them as the user types. That watcher is
 * attached last in initViews, after the popup anchor is set up. On send, reportStatistics checks
 * the amount again, an empty greeting falls back to the hint, and both values are written into
 * redPacketInfo before PayInfoPresenter runs. A second button cycles through the preset greetings.
 */
package com.easemob.redpacketui.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PayInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.utils.ClickGuard;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 单聊中的红包
 */
public class SingleRedPacketFragment extends BaseRedPacketFragment {

    /**
     * Read and recoloured by AmountTextWatcher2.
     */
    EditText amountEdit;
    TextView amountTextView;
    Button sendButton;
    private EditText greetingEdit;
    /**
     * Trimmed amount captured on send and read by reportStatistics.
     */
    private String amountText;

    public static SingleRedPacketFragment newInstance(RedPacketInfo redPacketInfo){
        SingleRedPacketFragment fragment = new SingleRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info",redPacketInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_chat_packet;
    }



    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View container,Bundle savedInstanceState) {
        super.initViews(container,savedInstanceState);
        greetingEdit = (EditText) container.findViewById(R.id.et_greetings);
        // The first preset greeting is the hint, and it is sent as the greeting if the user types
        // none.
        greetingEdit.setHint(greetings[0]);
        sendButton = (Button) container.findViewById(R.id.btn_single_put_money);
        sendButton.setOnClickListener(this);
        container.findViewById(R.id.btn_layout).setOnClickListener(this);
        // Sending starts disabled, and AmountTextWatcher2 enables it for an amount within the
        // limits.
        sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
        sendButton.setClickable(false);
        TextView amountHint = (TextView) container.findViewById(R.id.tv_money_amount);
        TextView amountUnit = (TextView) container.findViewById(R.id.tv_money_unit);

        amountEdit = (EditText) container.findViewById(R.id.et_money_amount);
        amountTextView = (TextView) container.findViewById(R.id.tv_money);

        // Tips are anchored to the activity's title bar, so initPopup runs only after the anchor
        // is found.
        anchorView = getActivity().findViewById(R.id.title_bar);
        initPopup();

        amountEdit.addTextChangedListener(new AmountTextWatcher2(this,amountHint,amountUnit));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base class handles its own clicks first, and the fast-click guard below applies only
        // to the send button.
        super.onClick(v);
        if (v.getId() == R.id.btn_single_put_money) {
            if (ClickGuard.isFastDoubleClick()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            hideSoftKeyboard();
            amountText = amountEdit.getText().toString().trim();
            String greetingStr = greetingEdit.getText().toString().trim();


            //检查是否超发
            if (reportStatistics()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (TextUtils.isEmpty(greetingStr)) {
                greetingStr = greetingEdit.getHint().toString();
            }
            redPacketInfo.redPacketAmount = amountText;
            redPacketInfo.redPacketGreeting = greetingStr;
            // The request goes out whether or not the network is up, but loading is shown only
            // when it is available.
            new PayInfoPresenter(context,this).getPayInfo(redPacketInfo);

            if (NetStatusUtil.isNetworkAvailable(context)) {
                showLoading();
            }
        }

        // Cycles the greetings: with three presets and greetingIndex 3, the index wraps to 0,
        // greetings[0] is shown and the index becomes 1.
        if (v.getId() == R.id.btn_layout) {
            String text = "";
            if (greetingIndex < greetings.length) {
                text = greetings[greetingIndex];
                greetingIndex++;
            }else {
                greetingIndex = 0;
                text = greetings[greetingIndex];
                greetingIndex++;
            }

            greetingEdit.setText(text);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns true to block sending when the amount is empty, zero or less, or above limit, and
     * shows a matching tip for each case.
     */
    private boolean reportStatistics() {
        if (TextUtils.isEmpty(amountText)){
            showTip(anchorView, msgText,  context.getString(R.string.input_money_amount));
            return true;
        } if (Double.valueOf(amountText) <= 0){
            showTip(anchorView, msgText, context.getString(R.string.input_money_zero));
            return true;
        }else if (Double.valueOf(amountText) > limit){
            String strLimited = String.format(context.getResources().getString(R.string.input_money_limited),limit);
            showTip(anchorView, msgText, strLimited);
            return true;
        }
        return false;
    }

}
