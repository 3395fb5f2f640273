/*
 * Shows the detail page for a single red packet or transfer, using a RedPacketInfo passed in the
 * fragment arguments. newInstance stores the info, and initView reads it back, binds every view
 * and loads the background and avatars with Glide. initView then picks one of two layouts by
 * moneyMsgDirect: "SEND" shows a status line and a receiver row, and "RECEIVE" shows the amount
 * received. The receiver name and avatar saved in the RECEIVE case are shared with onClick, which
 * hands them to RPRecordActivity when the records link is tapped.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.DateUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 单个红包或转账详情信息页面
 */
public class MoneyDetailFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Set only in the RECEIVE branch of initView; in every other case they stay null and are
     * passed to the records screen that way.
     */
    private String receiverName;
    private String receiverAvatarUrl;
    /**
     * Replaced in initView by the parcel stored under "money_detail" whenever the fragment has
     * arguments.
     */
    private RedPacketInfo info = new RedPacketInfo();

    public static MoneyDetailFragment newInstance(RedPacketInfo info) {
        MoneyDetailFragment fragment = new MoneyDetailFragment();
        Bundle args = new Bundle();
        // The key "money_detail" must match the key initView reads back.
        args.putParcelable("money_detail", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetLayout() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_packet_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            info = getArguments().getParcelable("money_detail");
        }
        ImageView ivDetailBg = view.findViewById(R.id.iv_detail_bg);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        ImageView ivGroupRandom = view.findViewById(R.id.iv_group_random);
        TextView tvMoneySender = view.findViewById(R.id.tv_money_sender);
        TextView tvGreeting = view.findViewById(R.id.tv_greeting);
        TextView tvMoneyAmount = view.findViewById(R.id.tv_money_amount);
        TextView tvMoneyUse = view.findViewById(R.id.tv_money_use);
        TextView tvCheckRecords = view.findViewById(R.id.tv_check_records);
        TextView tvMoneyStatus = view.findViewById(R.id.tv_money_status);
        View statusLayout = view.findViewById(R.id.status_layout);
        View itemLayout = view.findViewById(R.id.layout_item);
        ImageView ivItemAvatarIcon = view.findViewById(R.id.iv_item_avatar_icon);
        TextView tvMoneyToUser = view.findViewById(R.id.tv_money_to_user);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvItemMoneyAmount = view.findViewById(R.id.tv_item_money_amount);

        tvCheckRecords.setOnClickListener(this);

        // 设置红包背景图
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getBgUrl())) {
            // Loads only when a background URL is stored. rp_open_packet_bg is used only when that
            // load fails; with no URL, the layout's own image stays.
            Glide.with(context).load(RPPreferenceManager.getInstance().getBgUrl()).error(R.drawable.rp_open_packet_bg).into(ivDetailBg);
        }

        // Exact string match on the direction. A value other than "SEND" or "RECEIVE" leaves all
        // text and visibility at the layout defaults, with only the background and click listener
        // set.
        if (info.moneyMsgDirect.equals("SEND")) {

            tvMoneySender.setText(String.format(getResources().getString(R.string.money_detail_nickname), info.fromNickName));
            tvGreeting.setText(info.redPacketGreeting);
            // status 0 means not yet taken and hides the receiver row, and 1 means taken and shows
            // it. Any other value, for example 2, is shown as expired with the row hidden.
            if (info.status == 0) {
                tvMoneyStatus.setText(String.format(getResources().getString(R.string.money_status_no_taken), info.redPacketAmount));
                itemLayout.setVisibility(View.GONE);
            } else if (info.status == 1) {
                tvMoneyStatus.setText(String.format(getResources().getString(R.string.money_status_taken), info.redPacketAmount));
                itemLayout.setVisibility(View.VISIBLE);
            } else {
                tvMoneyStatus.setText(String.format(getResources().getString(R.string.money_status_expired), info.redPacketAmount));
                itemLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.fromAvatarUrl)) {
                Glide.with(context).load(info.fromAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(ivAvatar);
            }
            if (!TextUtils.isEmpty(info.toAvatarUrl)) {
                // The receiver's avatar goes into the row icon, while the sender's avatar fills
                // the main avatar above.
                Glide.with(context).load(info.toAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(ivItemAvatarIcon);
            }

            tvMoneyToUser.setText(info.toNickName);
            tvTime.setText(DateUtil.formatDate(info.date));
            tvItemMoneyAmount.setText(String.format(getString(R.string.money_detail_money_unit), info.redPacketAmount));

            // The sender view swaps the large amount and the records link for the status block.
            tvMoneyAmount.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            tvMoneyUse.setVisibility(View.GONE);
            tvCheckRecords.setVisibility(View.GONE);

        } else if (info.moneyMsgDirect.equals("RECEIVE")) {

            statusLayout.setVisibility(View.GONE);
            itemLayout.setVisibility(View.GONE);
            tvMoneyUse.setVisibility(View.VISIBLE);

            tvMoneySender.setText(String.format(getResources().getString(R.string.money_detail_nickname), info.fromNickName));
            tvGreeting.setText(info.redPacketGreeting);
            // The isEmpty check keeps equals off a null type. For "avg", the user's own share
            // (myAmount) is shown. For any other type, including none, the full redPacketAmount is
            // shown.
            if (!TextUtils.isEmpty(info.groupMoneyType) && info.groupMoneyType.equals("avg")) {
                tvMoneyAmount.setText(String.format(getString(R.string.money_detail_money_unit), info.myAmount));
            } else {
                tvMoneyAmount.setText(String.format(getString(R.string.money_detail_money_unit), info.redPacketAmount));
            }

            // Only the "member" type shows the exclusive icon; other types leave ivGroupRandom as
            // the layout sets it.
            if (!TextUtils.isEmpty(info.groupMoneyType) && info.groupMoneyType.equals("member")) {
                ivGroupRandom.setVisibility(View.VISIBLE);
                ivGroupRandom.setBackgroundResource(R.drawable.rp_exclusive_icon);
            }
            // Saved for onClick, which forwards them to the records screen.
            receiverName = info.toNickName;
            receiverAvatarUrl = info.toAvatarUrl;
            if (!TextUtils.isEmpty(info.fromAvatarUrl)) {
                Glide.with(context).load(info.fromAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(ivAvatar);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        // Only the records link is handled. The extras keys "user_name" and "user_to_avatar" carry
        // the receiver saved in initView.
        if (id == R.id.tv_check_records) {
            Intent intent = new Intent(getActivity(), RPRecordActivity.class);
            intent.putExtra("user_name", receiverName);
            intent.putExtra("user_to_avatar", receiverAvatarUrl);
            startActivity(intent);
        }
        // Closes the trace opened at the start of onClick; it runs for every tapped view.
        NBSEventTraceEngine.onClickEventExit();
    }
}
