/*
 * Tracks connectivity in static state shared by every instance of this receiver. onReceive handles
 * the system connectivity-change broadcast and a custom action with the same role, records whether
 * a network is available and its type, and then pushes the result to each registered
 * NetStateListener. Listeners register and unregister through static methods, so they hear
 * broadcasts from any instance.
 */
package com.easemob.redpacketui.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
  private static final String TAG = NetStateReceiver.class.getSimpleName();
  /**
   * Holds the last result computed in onReceive; it stays false until the first matching broadcast
   * arrives.
   */
  private static boolean connected = false;
  private static ArrayList<NetStateListener> listeners = new ArrayList();
  private static BroadcastReceiver receiver = null;
  /**
   * Refreshed only when a network is available, so after a disconnect it still holds the previous
   * network type.
   */
  private static NetStatusUtil.NetStatusCallback netInfo;

  public static void addListener(NetStateListener listener) {
    if (listeners == null)
      listeners = new ArrayList();
    listeners.add(listener);
  }

  public static boolean isConnected() {
    return connected;
  }

  private void notifyListeners() {
    if (!listeners.isEmpty()) {
      int i = listeners.size();
      // Stops at the size read before the loop and skips null entries; connected listeners get
      // netInfo, the others get onNetDisconnected.
      for (int j = 0; ; j++) {
        if (j == i)
          return;
        NetStateListener listener = (NetStateListener) listeners.get(j);
        if (listener != null) {
          if (isConnected())
            listener.onNetConnected(netInfo);
          else
            listener.onNetDisconnected();
        }
      }
    }
  }

  public static void removeListener(NetStateListener listener) {
    // remove drops one occurrence, so a listener added twice stays registered once.
    if (listeners != null)
      if (listeners.contains(listener))
        listeners.remove(listener);
  }

  public void onReceive(Context context, Intent intent) {
    receiver = this;
    if ((intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE"))
            || (intent.getAction().equalsIgnoreCase("com.easemob.luckymoneyui.net.conn.CONNECTIVITY_CHANGE"))) {
      if (!NetStatusUtil.isNetworkAvailable(context)) {
        connected = false;
      } else {
        connected = true;
        netInfo = NetStatusUtil.getNetworkType(context);
      }
      notifyListeners();
    }
  }
}
