package com.easemob.redpacketui.netstatus;

/**
 * Hears NetStateReceiver's connectivity changes.
 */
public interface NetStateListener {
    /**
     * type names the connected network; a lost connection comes through onNetDisconnected instead.
     */
    void onNetConnected(NetStatusUtil.NetStatusCallback type);

    void onNetDisconnected();
}
