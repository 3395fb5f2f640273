/*
 * Base screen for composing and paying for a red packet. It keeps the packet being sent
 * (`redPacketInfo`), the greeting list, the amount limits and a tip popup. `onPay` hands the
 * packet to a `SendPacketPresenter` whose callback is this fragment, and the callback methods here
 * open the matching dialog (password, no-password, SMS code, add card, choose pay or tips). Every
 * dialog gets this fragment as its target, so its results come back through the listener
 * interfaces this class implements. The dialog references and the last `payInfo` are shared across
 * these calls so later callbacks can hide, re-show or dismiss earlier dialogs. `sendPacketToChat`
 * ends the flow by returning a result to the host activity.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PayInfoCallback;
import com.easemob.redpacketsdk.callback.SendPacketCallback;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.StatisticsPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BaseRedPacketFragment extends BaseFragment2 implements View.OnClickListener,
        PayInfoCallback, SendPacketCallback, AddBankCardCallback,
        PayDialogCallback, TipsDialog.RetryClickListener, PayChooseDialog.PayChooseDialogCallback, SmsCodeDialog.SmsDialogCallback {

    /**
     * Starts as an empty packet; `onCreate` replaces it with the "money_info" parcelable whenever
     * arguments exist, which gives null if the bundle lacks that key.
     */
    public RedPacketInfo redPacketInfo = new RedPacketInfo();
    /**
     * The constructor's defaults of 100 and 0.01 hold only until `loadLimits` overwrites both from
     * the preferences.
     */
    public double limit;     //限制的最大值
    public double minLimit;  //限制的最小值

    public String[] greetings;
    /**
     * Starts at 0 and is incremented each time `initViews` runs.
     */
    public int greetingIndex;

    /**
     * The popup is built lazily by `initPopup`; `showTip` does nothing while `popupWindow` is
     * still null.
     */
    private View popupView;
    private PopupWindow popupWindow;
    public View anchorView;
    public TextView msgText;

    /**
     * The dialogs are kept so later callbacks and `dispatchPayType` can dismiss, hide or re-show
     * the same instance rather than stacking new ones.
     */
    private PayDialogFragment pwdDialog;
    private PayNoPwdDialog noPwdDialog;
    private DialogFragment smsDialog;
    /**
     * Set to this fragment in `initViews`; if `onPay` or `onSmsVerified` ran first, the presenter
     * would get a null callback.
     */
    private SendPacketCallback callback;
    /**
     * The last pay info seen, stored by `showPwdDialog`, `showNoPwdDialog` and `dispatchPayType`,
     * and reused by `onRetry` and `onResume`.
     */
    private PayInfo payInfo;

    public BaseRedPacketFragment() {
        limit = 100;
        // The float literal 0.01f widens to a double slightly below 0.01, but `loadLimits`
        // overwrites this value anyway.
        minLimit = 0.01f;
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is named at this level, and `getTargetView` below returns null.
        return 0;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
        }
    }

    @Override
    protected void initViews(View mBody, Bundle savedInstanceState) {
        callback = this;
        // Greetings stored in the preferences take priority; the bundled string array is used only
        // when the stored list is empty.
        if (RPPreferenceManager.getInstance().getGreetings().length == 0) {
            greetings = getResources().getStringArray(R.array.greetings);
        } else {
            greetings = RPPreferenceManager.getInstance().getGreetings();
        }
        greetingIndex++;

        // Runs after the greetings are set, replacing the constructor defaults with the stored
        // limits before statistics are reported.
        loadLimits();
        reportStatistics();
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses without checking `isShowing`, so a popup still on screen does not outlive the
        // fragment's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void initPopup() {
        // Each piece is created only once, so repeated calls reuse the same view and window;
        // `msgText` is assigned only when the window is first built.
        if (popupView == null) {
            popupView = getActivity().getLayoutInflater().inflate(R.layout.rp_popup_layout, null);
        }
        if (popupWindow == null) {
            // Full screen width and content height, so the tip spans the screen horizontally below
            // the anchor.
            popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            msgText = (TextView) popupView.findViewById(R.id.tv_popup_msg);
            popupWindow.setOutsideTouchable(false);
        }
    }

    public void loadLimits() {
        limit = Double.valueOf(RPPreferenceManager.getInstance().getLimit());
        minLimit = Double.valueOf(RPPreferenceManager.getInstance().getMinLimit());
    }

    /**
     * 统计
     */
    private void reportStatistics() {
        new StatisticsPresenter(context, new StatisticsListener(this)).sendStatistics();
    }

    /**
     * The popup's y offset is the anchor's screen top plus its height, which puts the tip right
     * under the anchor at the left edge. For example, an anchor at screen y 300 that is 120 px
     * tall gives popupY = 420. If the popup is already showing, only its text changes.
     */
    public void showTip(View anchorView, TextView tv, String msg) {
        tv.setText(msg);
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        int top = position[1];
        int height = anchorView.getHeight();
        int popupY = top + height;
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, popupY);
        }
    }

    /**
     * 设置redPacketInfo并开始发送
     * 发送红包
     * @param packetInfo
     */
    @Override
    public void onPay(RedPacketInfo packetInfo) {
        // Stored so `onSmsVerified` can resend the same packet and `sendPacketToChat` can build
        // the result from it.
        this.redPacketInfo = packetInfo;
        SendPacketPresenter presenter = new SendPacketPresenter(context, callback);
        presenter.sendRedPacket(packetInfo);
        // The loading indicator stays up until one of the callback methods below calls
        // `hideLoading`.
        showLoading();
    }

    @Override
    public void onBankCardAdded(RedPacketInfo packetInfo, PayInfo payInfo) {
        showPwdDialog(packetInfo, payInfo);
    }

    @Override
    public void showPwdDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        hideLoading();
        this.payInfo = payInfo;
        pwdDialog = PayDialogFragment.newInstance(packetInfo, payInfo, 0);
        // Targeting this fragment lets the dialog report back through `PayDialogCallback` and the
        // other interfaces.
        pwdDialog.setTargetFragment(this, 0);
        // If the fragment is detached, `getActivity` is null and the dialog is simply not shown.
        if (getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            pwdDialog.show(manager, "pwdPayDialog");
        }
    }

    @Override
    public void showDeviceSmsDialog(String phone, String sign) {
        hideLoading();
        // Both pay dialogs are closed first so the SMS code dialog is the only one on screen.
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
        if (noPwdDialog != null) {
            noPwdDialog.dismiss();
        }
        showToast(context.getString(R.string.str_send_sms_code));
        smsDialog = SmsCodeDialog.newInstance(phone, sign);
        smsDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            smsDialog.show(manager, "SmsDialog");
        }
    }

    @Override
    public void showNoPwdDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        hideLoading();
        this.payInfo = payInfo;
        noPwdDialog = PayNoPwdDialog.newInstance(packetInfo, payInfo);
        noPwdDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            noPwdDialog.show(manager, "noPwdPayDialog");
        }
    }

    @Override
    public void sendPacketError(int state, String error) {
        hideLoading();
        TipsDialog dialog = TipsDialog.newInstanceWithMessage(state, error);
        dialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            dialog.show(manager, "tipsDialog");
        }
    }

    @Override
    public void onSmsVerified() {
        if (smsDialog != null) {
            smsDialog.dismiss();
        }
        // After SMS verification, the packet last stored by `onPay` is sent again with the same
        // callback.
        SendPacketPresenter presenter = new SendPacketPresenter(context, callback);
        presenter.sendRedPacket(redPacketInfo);
        showLoading();
    }

    /**
     * 发送红包到聊天页面
     *
     * @param packetId
     */
    @Override
    public void sendPacketToChat(String packetId) {
        hideLoading();
        Intent intent = new Intent();
        // These extras let the host activity post the packet to the chat; "from_user_id" carries
        // the sender's nickname.
        intent.putExtra("money_greeting", redPacketInfo.redPacketGreeting);
        intent.putExtra("ID", packetId);
        intent.putExtra("red_packet_type", redPacketInfo.groupMoneyType);
        intent.putExtra("money_receiver_id", redPacketInfo.toUserId);
        intent.putExtra("from_user_id", redPacketInfo.fromNickName);
        if (getActivity() != null) {
            // `RESULT_OK` and finishing the activity close the whole send screen once the packet
            // id is known.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void showPayTipDialog(int type, PayInfo payInfo) {
        hideLoading();
        TipsDialog dialog = TipsDialog.newInstanceWithPayInfo(type, payInfo);
        dialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            dialog.show(manager, "tipsDialog");
        }
    }

    @Override
    public void showPayPwdErrorDialog(String error, String msg) {
        hideLoading();
        // The password dialog is dismissed before the tip so the two do not overlap.
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
        TipsDialog dialog = TipsDialog.newInstanceWithMessage(5, msg);
        dialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            dialog.show(manager, "tipsDialog");
        }
    }

    @Override
    public void showPayInfoError(String error, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void showAddCardPayDialog(RedPacketInfo packetInfo, PayInfo payInfo, int bankCardType) {
        hideLoading();
        DialogFragment dialog = AddCardDialog.newInstance(packetInfo, payInfo, bankCardType);
        dialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            dialog.show(manager, "addCardDialog");
        }
    }

    @Override
    public void showChoosePayDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        DialogFragment dialog = PayChooseDialog.newInstance(packetInfo, payInfo);
        dialog.setTargetFragment(this, 0);
        // A fresh dialog is built on each call, so only the activity check decides whether it is
        // shown.
        if (!dialog.isAdded() && getActivity() != null) {
            FragmentManager manager = obtainFragmentManager(getActivity());
            dialog.show(manager, "choosePayDialog");
        }
    }

    /**
     * Picks which pay dialog to show from `hasPwd` and `payType`. With a password, types 0 and 1
     * open the password dialog, 3 and 4 hide it and open the no-password dialog, and 2 dismisses
     * both. Without a password, type 1 opens the password dialog, 2 dismisses the no-password
     * dialog, and 0, 3 and 4 open the no-password dialog. For example, `payType` 0 goes to the
     * password dialog when `hasPwd` is true but to the no-password dialog when it is false. Other
     * types change nothing.
     */
    private void dispatchPayType(RedPacketInfo packetInfo, PayInfo payInfo) {
        int payType = payInfo.payType;
        this.payInfo = payInfo;
        if (payInfo.hasPwd) {
            switch (payType) {
                case 0:
                case 1:
                    // A non-null `getDialog()` means the instance still has a live dialog, so it
                    // is re-shown and refreshed with the new pay info instead of being recreated.
                    if (pwdDialog != null && pwdDialog.getDialog() != null) {
                        pwdDialog.getDialog().show();
                        pwdDialog.updatePayInfo(payInfo);
                    } else {
                        showPwdDialog(packetInfo, payInfo);
                    }
                    break;
                case 3:
                case 4:
                    if (pwdDialog != null && pwdDialog.getDialog() != null) {
                        // `hide` rather than `dismiss` keeps the password dialog alive so cases 0
                        // and 1 can show it again later.
                        pwdDialog.getDialog().hide();
                    }
                    if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                        noPwdDialog.getDialog().show();
                        noPwdDialog.refreshView();
                    } else {
                        showNoPwdDialog(packetInfo, payInfo);
                    }
                    break;
                case 2:
                    // `isAdded` guards against dismissing a dialog that was never shown or is
                    // already gone.
                    if (pwdDialog != null && pwdDialog.isAdded()) {
                        pwdDialog.dismiss();
                    }
                    if (noPwdDialog != null && noPwdDialog.isAdded()) {
                        noPwdDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (payType) {
                case 1:
                    if (pwdDialog != null && pwdDialog.getDialog() != null) {
                        pwdDialog.getDialog().show();
                        pwdDialog.updatePayInfo(payInfo);
                    } else {
                        showPwdDialog(packetInfo, payInfo);
                    }
                    break;
                case 2:
                    if (noPwdDialog != null && noPwdDialog.isAdded()) {
                        noPwdDialog.dismiss();
                    }
                    break;
                case 0:
                case 3:
                case 4:
                    if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                        noPwdDialog.getDialog().show();
                        noPwdDialog.refreshView();
                    } else {
                        showNoPwdDialog(packetInfo, payInfo);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPayConfirmed(RedPacketInfo packetInfo, PayInfo payInfo) {
        // Confirming and cancelling both go through `dispatchPayType`, so the next dialog depends
        // only on the returned pay info.
        dispatchPayType(packetInfo, payInfo);
    }

    @Override
    public void onRetry() {
        // Reopens the password dialog with the last stored packet and pay info.
        showPwdDialog(redPacketInfo, payInfo);
    }

    @Override
    public void onPayCancelled(RedPacketInfo packetInfo, PayInfo payInfo) {
        dispatchPayType(packetInfo, payInfo);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only the two tracing hooks run here; this fragment does no click handling of its own.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored `payType` is 3, a password dialog that became visible again on resume is
        // hidden, matching the 3/4 branch of `dispatchPayType`.
        if (pwdDialog != null && pwdDialog.getDialog() != null) {
            if (payInfo.payType == 3) {
                if (pwdDialog.isVisible()) {
                    pwdDialog.getDialog().hide();
                }
            }
        }
    }
}
