/*
 * Stand-in for the BeeCloud BCPay payment client, which no registry serves. Billing stays in
 * force: no payment channel (Alipay, WeChat Pay) exists in this environment, so every payment
 * request is answered as not paid (FAIL, with the reason).
 */
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

/**
 * Starts payments through BeeCloud and reports their outcome to a {@link BCCallback}.
 */
public class BCPay {

    private static final String TAG = "BCPay";

    private static BCPay instance;
    private static String wechatAppId;

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /** Registers the WeChat app id used for WeChat Pay. */
    public static synchronized void initWechatPay(Context context, String appId) {
        wechatAppId = appId;
    }

    /** No WeChat client is installed in this environment. */
    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    /** WeChat Pay needs the WeChat client, which is not installed. */
    public static boolean isWXPaySupported() {
        return false;
    }

    /**
     * Pays billTotalFee fen for order billNum with Alipay. The callback hears the outcome on the
     * main thread.
     */
    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        request("ALI_APP", billTitle, billTotalFee, billNum, callback,
                "支付宝支付不可用：本环境没有支付宝支付渠道");
    }

    /**
     * Pays billTotalFee fen for order billNum with WeChat Pay. The callback hears the outcome on
     * the main thread.
     */
    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        request("WX_APP", billTitle, billTotalFee, billNum, callback,
                "微信支付不可用：未安装微信客户端 (app id " + wechatAppId + ")");
    }

    private void request(String channel, String billTitle, Integer billTotalFee, String billNum,
                         final BCCallback callback, String unavailableMessage) {
        final BCPayResult result;
        if (TextUtils.isEmpty(BeeCloud.getAppId())) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, "BeeCloud app id not set");
        } else if (TextUtils.isEmpty(billTitle) || TextUtils.isEmpty(billNum)
                || billTotalFee == null || billTotalFee <= 0) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL,
                    "invalid bill: title=" + billTitle + " fee=" + billTotalFee + " num=" + billNum);
        } else {
            // Even a valid bill ends as RESULT_FAIL here, where the BeeCloud client would start
            // the Alipay or WeChat Pay payment.
            result = new BCPayResult(BCPayResult.RESULT_FAIL, unavailableMessage);
        }
        Log.w(TAG, channel + " bill " + billNum + " (" + billTotalFee + " fen, sandbox "
                + BeeCloud.isSandbox() + "): " + result.getResult() + " " + result.getErrMsg());
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
