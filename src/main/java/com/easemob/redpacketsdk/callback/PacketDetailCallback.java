package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.HashMap;

/**
 * Details of one red packet: a single chat packet, or a page of a group packet's receivers.
 */
public interface PacketDetailCallback {
    /**
     * Single chat packets only; group packets go to showGroupPacketDetail.
     */
    void showSinglePacketDetail(RedPacketInfo info);

    /**
     * @param bean        "head" RedPacketInfo, "page" PageInfo, "list" ArrayList of RedPacketInfo
     * @param balanceInfo e.g. "已领取2/5个，共3.00/10.00元"
     * @param nextHint    what happens to the rest, empty when all is taken
     * @param bestInfo    how fast the packet was emptied, empty when not yet
     */
    void showGroupPacketDetail(HashMap<String, Object> bean, String balanceInfo, String nextHint, String bestInfo);

    /**
     * Any failure of either kind of detail request.
     */
    void showDetailError(String code, String message);
}
