package com.easemob.redpacketui.alipay;

import android.content.Context;
import android.widget.Toast;

import com.easemob.redpacketsdk.utils.Logger2;

/**
 * Hands an Alipay order to Alipay and reports a finished payment. This build carries no Alipay
 * client, so a payment never finishes here: the user is told Alipay is not available and the
 * callback is not called.
 */
public class AliPayTask {
    private final Context context;

    /**
     * The callback is not kept, so onAliPaySuccess is never called from here.
     */
    public AliPayTask(Context context, AliPayActionCallback callback) {
        this.context = context;
    }

    public void pay(String orderInfo) {
        // Only the order's length is logged, not its content; a null order logs as 0.
        Logger2.debug("AliPayTask", "Alipay is not available, order not paid (" + (orderInfo == null ? 0 : orderInfo.length()) + " chars)");
        Toast.makeText(context, "支付宝支付暂不可用，未完成支付", Toast.LENGTH_SHORT).show();
    }

    /** Told when Alipay reports the order paid. */
    public interface AliPayActionCallback {
        void onAliPaySuccess();
    }
}
