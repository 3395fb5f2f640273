/*
 * Stand-in for the ShareSDK PlatformActionListener, which no registry serves.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Result of a platform action (authorise, fetch user info, share).
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
