package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Result of preparing a recharge of the change balance from a bank card.
 */
public interface ChargeCardCallback {
    /** A card can pay: show the pay dialog for it. */
    void showChargeDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);

    /** No card is bound: offer to add one. */
    void showAddCardDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);

    /** The amount is above the card's limit (type 0). */
    void showErrorTipDialog(int type, PayInfo payInfo);

    /**
     * Request failures only. A card limit problem goes to showErrorTipDialog with type 0.
     */
    void onChargeCardError(String code, String message);
}
