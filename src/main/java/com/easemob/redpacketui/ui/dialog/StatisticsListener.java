package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.utils.Logger2;

/**
 * Outcome of reporting that the send-packet screen was opened; the screen does not depend on it.
 */
class StatisticsListener implements RPCallback {
    final BaseRedPacketFragment fragment;

    StatisticsListener(BaseRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Both outcomes are only logged. Nothing else reacts to the report, so a failure never
        // reaches the user.
        Logger2.debug("StatisticsListener", "reported");
    }

    @Override
    public void onError(String code, String message) {
        Logger2.debug("StatisticsListener", "not reported: " + code + " " + message);
    }
}
