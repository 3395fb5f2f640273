/*
 * Stand-in for the BeeCloud BCPayResult, which no registry serves.
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/**
 * Outcome of a payment request: one of the RESULT_* strings, with an error code and message
 * when the payment was not made.
 */
public class BCPayResult implements BCResult {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";
    public static final String RESULT_UNKNOWN = "UNKNOWN";

    private final String result;
    private final int errCode;
    private final String errMsg;

    public BCPayResult(String result, int errCode, String errMsg) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getResult() {
        return result;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
