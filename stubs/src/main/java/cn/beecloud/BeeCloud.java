/*
 * Stand-in for the BeeCloud payment SDK configuration, which no registry serves. Billing stays in
 * force: see BCPay, which never reports a payment as made.
 */
package cn.beecloud;

/**
 * Holds the BeeCloud app credentials and the sandbox switch.
 */
public class BeeCloud {

    private static String appId;
    private static boolean sandbox;

    public static synchronized void setAppIdAndSecret(String id, String secret) {
        appId = id;
    }

    public static synchronized void setSandbox(boolean isSandbox) {
        sandbox = isSandbox;
    }

    static synchronized String getAppId() {
        return appId;
    }

    static synchronized boolean isSandbox() {
        return sandbox;
    }
}
