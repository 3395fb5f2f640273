package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * How the send-packet screen should take payment for a packet.
 */
public interface PayInfoCallback {
    /** Pay from the change balance or a card with the pay password / SMS code dialog. */
    void showPwdDialog(RedPacketInfo packetInfo, PayInfo payInfo);

    /** Pay without a password (small amounts, Alipay, WeChat Pay). */
    void showNoPwdDialog(RedPacketInfo packetInfo, PayInfo payInfo);

    /** No way to pay without a card: offer to add one; bankCardType 0 hides the change row. */
    void showAddCardPayDialog(RedPacketInfo packetInfo, PayInfo payInfo, int bankCardType);

    /**
     * Lets the user pick one of the payInfo.bankInfoList rows before paying.
     */
    void showChoosePayDialog(RedPacketInfo packetInfo, PayInfo payInfo);

    /** A quota is exceeded: 0 card quota, 2 daily quota, 3 single payment quota. */
    void showPayTipDialog(int type, PayInfo payInfo);

    /**
     * Request failures; an exceeded quota goes to showPayTipDialog instead.
     */
    void showPayInfoError(String code, String message);
}
