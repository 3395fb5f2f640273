package com.easemob.redpacketsdk.callback;

/**
 * Result of sending the province, city and branch of a withdraw card.
 */
public interface CompleteCardCallBack {
    /**
     * The card now has province, city and branch; reload the withdraw data.
     */
    void finishAndRefresh();

    void onError(String code, String message);
}
