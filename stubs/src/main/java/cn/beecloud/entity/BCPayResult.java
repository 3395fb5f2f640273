/*
 * Stand-in for the BeeCloud BCPayResult, which no registry serves.
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/**
 * Outcome of a payment request: its result string, with a message when the payment was not made.
 */
public class BCPayResult implements BCResult {

    public static final String RESULT_FAIL = "FAIL";

    private final String result;
    private final String errMsg;

    public BCPayResult(String result, String errMsg) {
        this.result = result;
        this.errMsg = errMsg;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
