package com.easemob.redpacketsdk.callback;

/**
 * Result of opening a red packet.
 */
public interface ReceivePacketCallback {
    void showReceivePacket(String packetId);

    /**
     * Every share of a random-amount packet is already taken.
     */
    void showRandomPacketOut();

    void showAveragePacketOut();

    /** code "3014": the packet was already taken by this user. */
    void onReceivePacketError(String code, String message);
}
