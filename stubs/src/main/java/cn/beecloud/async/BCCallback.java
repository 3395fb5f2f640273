/*
 * Stand-in for the BeeCloud BCCallback, which no registry serves.
 */
package cn.beecloud.async;

/**
 * Told the outcome of an asynchronous BeeCloud request.
 */
public interface BCCallback {

    void done(BCResult result);
}
