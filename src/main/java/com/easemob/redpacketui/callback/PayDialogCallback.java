package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * What the pay dialogs tell the screen that opened them.
 */
public interface PayDialogCallback {
    /**
     * The payment is done (or the change balance is to be used); redPacketInfo carries the pay
     * password or the trade number.
     */
    void onPay(RedPacketInfo redPacketInfo);

    /** The user wants another pay type. */
    void showChoosePayDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);
}
