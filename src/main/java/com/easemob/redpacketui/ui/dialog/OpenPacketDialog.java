/*
 * Shows a red packet from a single chat (chatType 1) or a group chat (chatType 2) for claiming. It
 * adapts the title, greeting, open button and "check lucky" link to the packet status, the group
 * packet type and the message direction. Arguments carry the packet, the static field holds the
 * result callback, and bindViews sets up the initial look. The open button sends a claim through
 * ReceivePacketPresenter, whose outcome returns through showReceivePacket, onReceivePacketError,
 * showRandomPacketOut or showAveragePacketOut. The lucky link opens RPDetailActivity without
 * claiming.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ReceivePacketCallback;
import com.easemob.redpacketsdk.presenter.impl.ReceivePacketPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.ClickGuard;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class OpenPacketDialog extends BaseDialogFragment implements View.OnClickListener, ReceivePacketCallback {

    private RedPacketInfo packetInfo;
    private TextView luckyView;
    private Button openButton;
    private TextView greetingView;
    /**
     * Static, so the latest newInstance call sets it for all instances. Success only opens details
     * when it is non-null.
     */
    private static RPCallback callback;

    /**
     * Only the packet is stored in the arguments; the callback goes to the static field.
     */
    public static OpenPacketDialog newInstance(RedPacketInfo packetInfo, RPCallback receiveCallback) {
        OpenPacketDialog dialog = new OpenPacketDialog();
        Bundle args = new Bundle();
        args.putParcelable("money_info", packetInfo);
        dialog.setArguments(args);
        callback = receiveCallback;
        return dialog;
    }

    @Override
    protected View getTargetView() {
        // Uses getView(), which returns the inflated layout only after onCreateView has run.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments packetInfo stays null, and bindViews dereferences it.
        if (getArguments() != null) {
            packetInfo = (RedPacketInfo) getArguments().getParcelable("money_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onResume sets the window size and background instead.
        View view = inflater.inflate(R.layout.rp_open_packet_dialog, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        ImageView openBgImageView = (ImageView) view.findViewById(R.id.iv_open_bg);
        openButton = (Button) view.findViewById(R.id.btn_open_money);
        View closeLayout = view.findViewById(R.id.layout_closed);
        TextView usernameView = (TextView) view.findViewById(R.id.tv_username);
        greetingView = (TextView) view.findViewById(R.id.tv_greeting);
        ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView openTitle = (TextView) view.findViewById(R.id.tv_open_title);
        // Kept as a field because the packet-out callbacks change its visibility after binding.
        luckyView = (TextView) view.findViewById(R.id.tv_check_lucky);
        luckyView.setOnClickListener(this);
        // Skipped for an empty URL; otherwise the default avatar is used as placeholder and on
        // error.
        if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
            Glide.with(context)
                    .load(packetInfo.fromAvatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context))
                    .into(avatarView);
        }
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getOpenUrl())) {
            Glide.with(context)
                    .load(RPPreferenceManager.getInstance().getOpenUrl())
                    .error(R.drawable.rp_open_packet_bg)
                    .into(openBgImageView);
        }
        closeLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        int status = packetInfo.status;
        //0 没有领;1 已经领完;2 已经领取;-1 已过期
        usernameView.setText(packetInfo.fromNickName);
        // Group packets show the lucky link by default. The title depends on groupMoneyType, which
        // must be non-null here: "rand" gets one title, "avg" and "randpri" another, and other
        // values keep the layout's title.
        if (packetInfo.chatType == 2) {
            luckyView.setVisibility(View.VISIBLE);
            if (packetInfo.groupMoneyType.equals("rand")) {
                openTitle.setText(R.string.title_random_money);
            } else if (packetInfo.groupMoneyType.equals("avg") ||
                    packetInfo.groupMoneyType.equals("randpri")) {
                openTitle.setText(R.string.title_normal_money);
            }
            // Unclaimed: a "RECEIVE" direction hides the lucky link but keeps its space, and the
            // button and greeting are shown.
            if (status == 0) {
                if (packetInfo.moneyMsgDirect.equals("RECEIVE")) {
                    luckyView.setVisibility(View.INVISIBLE);
                }
                openButton.setVisibility(View.VISIBLE);
                greetingView.setText(packetInfo.redPacketGreeting);
            } else if (status == 1) {
                openTitle.setVisibility(View.GONE);
                if (packetInfo.groupMoneyType.equals("avg") ||
                        packetInfo.groupMoneyType.equals("randpri")) {
                    luckyView.setVisibility(View.INVISIBLE);
                    greetingView.setText(R.string.money_is_out_avg);
                } else {
                    greetingView.setText(R.string.money_is_out);
                }
                openButton.setVisibility(View.GONE);
            } else if (status == -1) {
                openTitle.setVisibility(View.GONE);
                greetingView.setText(R.string.money_expired_str);
                luckyView.setVisibility(View.INVISIBLE);
                openButton.setVisibility(View.GONE);
            }
        } else if (packetInfo.chatType == 1) {
            luckyView.setVisibility(View.INVISIBLE);
            if (status == 0) {
                openButton.setVisibility(View.VISIBLE);
                greetingView.setText(packetInfo.redPacketGreeting);
            } else if (status == -1) {
                openButton.setVisibility(View.GONE);
                usernameView.setText(packetInfo.fromNickName);
                openTitle.setVisibility(View.GONE);
                greetingView.setText(R.string.money_expired_str);
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped; the tracking exit is still called before returning.
        if (ClickGuard.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.btn_open_money) {
            // Button stays disabled until a result callback re-enables it, which prevents a second
            // claim request while one is pending.
            new ReceivePacketPresenter(context, this).receiveMoney(packetInfo);
            showLoading();
            openButton.setClickable(false);
        } else if (v.getId() == R.id.layout_closed) {
            dismiss();
        } else if (v.getId() == R.id.tv_check_lucky) {
            Intent intent = new Intent(getActivity(), RPDetailActivity.class);
            intent.putExtra("ID", packetInfo.redPacketId);
            intent.putExtra("chat_type", packetInfo.chatType);
            intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
            intent.putExtra("to_user_id", packetInfo.toNickName);
            intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
            intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
            startActivity(intent);
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showReceivePacket(String packetId) {
        hideLoading();
        openButton.setClickable(true);
        // With no callback, success only clears the loading state and the dialog stays open.
        if (callback != null) {
            callback.onSuccess();
            Intent intent = new Intent(getActivity(), RPDetailActivity.class);
            intent.putExtra("ID", packetId);
            intent.putExtra("chat_type", packetInfo.chatType);
            intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
            intent.putExtra("to_user_id", packetInfo.toNickName);
            intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
            intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
            startActivity(intent);
            dismiss();
        }
        
    }

    @Override
    public void onReceivePacketError(String error, String msg) {
        hideLoading();
        openButton.setClickable(true);
        // Code "3014" routes to the detail screen with the packet's own id; any other code shows
        // the server message. `error` must be non-null.
        if (error.equals("3014")) {
            Intent intent = new Intent(getActivity(), RPDetailActivity.class);
            intent.putExtra("ID", packetInfo.redPacketId);
            intent.putExtra("chat_type", packetInfo.chatType);
            intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
            intent.putExtra("to_user_id", packetInfo.toNickName);
            intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
            intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
            startActivity(intent);
            dismiss();
        } else {
            showToast(msg);
        }
    }

    /**
     * A random packet that ran out keeps the lucky link visible and replaces the greeting with the
     * out-of-money text.
     */
    @Override
    public void showRandomPacketOut() {
        hideLoading();
        openButton.setClickable(true);
        openButton.setVisibility(View.GONE);
        greetingView.setText(R.string.money_is_out);
        luckyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAveragePacketOut() {
        hideLoading();
        openButton.setClickable(true);
        openButton.setVisibility(View.GONE);
        greetingView.setText(R.string.money_is_out);
        luckyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 85% of screen width; 65% of height in landscape, otherwise 70%. For example, 1080×1920
        // portrait gives 918×1344.
        final int width = (int) (screenWidth * 0.85f);
        int height;
        if (isLandscape()) {
            height = (int) (screenHeight * 0.65f);
        } else {
            height = (int) (screenHeight * 0.7f);
        }
        getDialog().getWindow().setLayout(width, height);
        // A transparent window background leaves only the inflated layout visible.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(d);
    }
}
