package com.easemob.redpacketsdk.callback;

/**
 * Result of sending a red packet that has been paid for.
 */
public interface SendPacketCallback {
    /** The packet exists; packetId goes into the chat message. */
    void sendPacketToChat(String packetId);

    /** The device must be verified by the SMS code sent to phone. */
    void showDeviceSmsDialog(String phone, String billRef);

    /** Wrong pay password (code "3003"). */
    void showPayPwdErrorDialog(String code, String message);

    /** Any other failure; state picks the tips dialog (11 also closes the pay dialog). */
    void sendPacketError(int state, String message);
}
