package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Told by the add-card and pay-type dialogs that a bank card was bound; payInfo now pays with it
 * (payType 1).
 */
public interface AddBankCardCallback {
    /**
     * Receives the packet being paid for and payInfo, which now pays with the bound card.
     */
    void onBankCardAdded(RedPacketInfo redPacketInfo, PayInfo payInfo);
}
