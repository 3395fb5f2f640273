package com.easemob.redpacketsdk.callback;

/**
 * Result of asking the server for an Alipay order for a red packet amount.
 */
public interface AliPayOrderCallback {
    /**
     * Receives the order to pay and its trade number.
     */
    void toAliPay(String orderInfo, String tradeNo);

    /**
     * Called instead of toAliPay when no order was made.
     */
    void onOrderError(String code, String message);
}
