/*
 * Shows a red packet that is meant for one named user and picks the dialog's mode from the packet
 * status and from whether the current user is that user. newInstance puts the packet and user id
 * into the fragment arguments and stores the result callback in a static field. onCreate reads the
 * arguments back, and bindViews fills the views and sets `state`. A tap on the open button then
 * acts on `state`. In mode 0 it asks ReceivePacketPresenter to claim the packet, and the answer
 * comes back through showReceivePacket or onReceivePacketError. Mode 2 reveals the greeting and
 * amount in place and moves to mode 1, and mode 1 closes the dialog.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class ExclusivePacketDialog extends BaseDialogFragment implements View.OnClickListener, ReceivePacketCallback {

    /**
     * Read from the "money_info" argument in onCreate. bindViews, onClick and both result
     * callbacks read its fields directly, so the dialog needs it to be supplied.
     */
    private RedPacketInfo packetInfo;
    private FrameLayout avatarLayout;
    private Button openButton;
    private TextView greetingView;
    private TextView amountView;
    private TextView usernameView;
    private TextView titleView;
    /**
     * Static, so the most recent newInstance call sets it for every instance of this dialog.
     * showReceivePacket does nothing beyond hiding the loading view while it is null.
     */
    private static RPCallback callback;
    /**
     * Compared with packetInfo.toUserId in bindViews to decide whether the viewer is the packet's
     * addressee.
     */
    private String currentUserId;
    private int state = 0; //0 -- open , 1 -- close , 2 -- need to check

    /**
     * The packet and user id go into the arguments bundle and are restored with the fragment. The
     * callback is not in the bundle; it lives only in the static field.
     */
    public static ExclusivePacketDialog newInstance(RedPacketInfo packetInfo, String currentUserId, RPCallback receiveCallback) {
        ExclusivePacketDialog dialog = new ExclusivePacketDialog();
        Bundle args = new Bundle();
        args.putParcelable("money_info", packetInfo);
        args.putString("current_user_id", currentUserId);
        dialog.setArguments(args);
        callback = receiveCallback;
        return dialog;
    }

    @Override
    protected View getTargetView() {
        // Looks the view up through getView(), which is non-null only after onCreateView has
        // returned the inflated layout.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, packetInfo and currentUserId stay null, and bindViews reads
        // packetInfo fields straight away.
        if (getArguments() != null) {
            packetInfo = (RedPacketInfo) getArguments().getParcelable("money_info");
            currentUserId = getArguments().getString("current_user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not applied; onResume sets the
        // window size instead.
        View view = inflater.inflate(R.layout.rp_open_exclusive_packet_dialog, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        avatarLayout = (FrameLayout) view.findViewById(R.id.layout_exclusive_avatar);
        openButton = (Button) view.findViewById(R.id.btn_exclusive_open_money);
        greetingView = (TextView) view.findViewById(R.id.tv_exclusive_greeting);
        amountView = (TextView) view.findViewById(R.id.tv_exclusive_amount);
        usernameView = (TextView) view.findViewById(R.id.tv_exclusive_username);
        titleView = (TextView) view.findViewById(R.id.tv_exclusive_title);
        View closeLayout = view.findViewById(R.id.layout_exclusive_closed);
        ImageView openBgImageView = (ImageView) view.findViewById(R.id.iv_open_bg);
        ImageView sendAvatarView = (ImageView) view.findViewById(R.id.iv_send_avatar);
        ImageView receiveAvatarView = (ImageView) view.findViewById(R.id.iv_receive_avatar);

        closeLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        // Each image load is skipped when its URL is empty, which leaves the layout's own drawable
        // in place. On a failed load, the avatar loads fall back to the default avatar drawable.
        if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
            Glide.with(context)
                    .load(packetInfo.fromAvatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context))
                    .into(sendAvatarView);
        }
        if (!TextUtils.isEmpty(packetInfo.specialAvatarUrl)) {
            Glide.with(context)
                    .load(packetInfo.specialAvatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context))
                    .into(receiveAvatarView);
        }
        // The background URL comes from shared preferences and is read twice: once for the empty
        // check and once for the load.
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getOpenUrl())) {
            Glide.with(context)
                    .load(RPPreferenceManager.getInstance().getOpenUrl())
                    .error(R.drawable.rp_open_packet_bg)
                    .into(openBgImageView);
        }
        int status = packetInfo.status;
        usernameView.setText(packetInfo.fromNickName);
        // For an expired packet both the button and the title are hidden, and `state` stays at its
        // initial 0.
        if (status == -1) { //expired
            openButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            // TextUtils.equals also counts two nulls as equal. The addressee gets mode 0 for every
            // status except -1.
            if (TextUtils.equals(currentUserId, packetInfo.toUserId)) {
                //current user is the exclusive packet receiver
                //show open button to open it
                titleView.setText(R.string.send_you_money);
                state = 0;
            } else {
                //current user try to check the current packet which exclusive to other user
                if (status == 0) {
                    //tell user who exclusive to and ask user to turn off the message
                    SpannableString spanString = new SpannableString(String.format(context.getString(R.string.send_who_money), packetInfo.specialNickname));
                    // The colour span covers characters 1 to 1 + nickname length. The formatted
                    // string must therefore place the nickname at index 1; for example, "Ann"
                    // colours characters 1 to 3 (end index 4).
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)), 1, 1 + packetInfo.specialNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spanString);
                    openButton.setText(R.string.btn_silence_turn_off);
                    state = 1;
                } else if (status == 1) {
                    //tell user who exclusive to and ask user to check it
                    SpannableString spanString = new SpannableString(String.format(context.getString(R.string.send_who_money), packetInfo.specialNickname));
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)), 1, 1 + packetInfo.specialNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spanString);
                    openButton.setText(R.string.btn_secretly_look);
                    state = 2;
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Tracking hooks: every path out of this method, including the early return, calls
        // onClickEventExit to pair with the enter call.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Taps that ClickGuard reports as too quick after the previous one are dropped before any
        // action.
        if (ClickGuard.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.btn_exclusive_open_money) {
            // Mode 0 sends the claim request, shows loading and disables the button. One of the
            // result callbacks enables it again, which blocks duplicate claims while the request
            // runs.
            if (state == 0) {
                new ReceivePacketPresenter(context, this).receiveMoney(packetInfo);
                showLoading();
                openButton.setClickable(false);
            } else if (state == 1) {
                dismiss();
            } else if (state == 2) {
                //hide avatar and username and title
                openButton.setClickable(false);
                avatarLayout.findViewById(R.id.layout_exclusive_avatar).setVisibility(View.GONE);
                usernameView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                greetingView.setVisibility(View.VISIBLE);
                amountView.setVisibility(View.VISIBLE);
                greetingView.setText(packetInfo.redPacketGreeting);
                amountView.setText(String.format(context.getString(R.string.detail_money_sign), packetInfo.redPacketAmount));
                openButton.setText(R.string.btn_silence_turn_off);
                state = 1;
                openButton.setClickable(true);
            }
        } else if (v.getId() == R.id.layout_exclusive_closed) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showReceivePacket(String packetId) {
        // Both result callbacks first hide loading and re-enable the button, so the dialog stays
        // usable on paths that don't close it.
        hideLoading();
        openButton.setClickable(true);
        if (callback != null) {
            callback.onSuccess();
            // The detail screen gets the id returned by the presenter, plus the chat type, the
            // message direction, the recipient nickname under the "to_user_id" key, the avatar and
            // the group type.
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
        // The error code must be non-null. Code "3014" opens the detail screen with the packet's
        // own id, like a success, and any other code shows the server message as a toast.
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
     * Left empty, so these two outcomes change nothing on this dialog, not even the loading view.
     */
    @Override
    public void showRandomPacketOut() {}

    @Override
    public void showAveragePacketOut() {}

    @Override
    public void onResume() {
        super.onResume();
        // Width is 85% of the screen; height is 65% in landscape and 70% otherwise. For example, a
        // 1080×1920 portrait screen gives 918×1344. This is set in onResume, once the dialog
        // window exists.
        final int width = (int) (screenWidth * 0.85f);
        int height ;
        if (isLandscape()) {
            height = (int) (screenHeight * 0.65f);
        } else {
            height = (int) (screenHeight * 0.7f);
        }
        getDialog().getWindow().setLayout(width, height);

    }


}
