/*
 * Stand-in for the Tingyun (NetworkBench) NBSAppAgent, which no registry serves. The licence check
 * stays in force: no licence key is accepted here, so start() refuses it and starts nothing.
 */
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the Tingyun monitoring agent: {@code setLicenseKey(key)...start(context)}.
 * This stand-in refuses every licence key and starts no monitoring.
 */
public class NBSAppAgent {

    private static final String TAG = "NBSAppAgent";

    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    /**
     * Checks the licence key; none is valid for this stand-in, so the agent is not started.
     */
    public void start(Context context) {
        // Only logged here; in the Tingyun agent the flag turns on location collection.
        Log.w(TAG, "licence key \"" + licenseKey + "\" refused; monitoring agent not started"
                + " (location service requested: " + locationServiceEnabled + ")");
    }
}
