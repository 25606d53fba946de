/*
 * Tracks whether the device has a cellular, Wi-Fi or Ethernet connection and passes changes to
 * keyed callbacks. init must run first to get the ConnectivityManager and create the receiver.
 * Without it, getNetworkType reports 0 and registerReceiver does nothing. Once registered for
 * connectivity broadcasts, the nested receiver re-reads the state through the shared singleton and
 * updates LocalStore. It then calls every stored listener with 1 for up or 0 for down.
 */
package app.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import app.device.IntCallback;
import app.device.LocalStore;

import java.util.HashMap;
import java.util.Set;

public class NetworkMonitor {
  public static NetworkMonitor instance;
  public ConnectivityManager connectivityManager;
  public NetworkChangeReceiver receiver;
  public Context context;
  /**
   * Maps a caller key to its IntCallback. Adding under an existing key replaces the earlier
   * callback.
   */
  public HashMap listeners = new HashMap();

  public static NetworkMonitor getInstance() {
    if (instance == null) {
      instance = new NetworkMonitor();
    }
    return instance;
  }

  public HashMap getListeners() {
    return listeners;
  }

  public void init(Context context) {
    this.context = context;
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    receiver = new NetworkChangeReceiver();
  }

  /**
   * Calls back at once only when offline, so an online caller hears nothing until the next
   * broadcast.
   */
  public void addListener(final IntCallback onSuccess, String key) {
    listeners.put(key, onSuccess);
    final int netType = getNetworkType();
    if (netType == 0) {
      onSuccess.accept(netType);
    }
  }

  /**
   * Safe version to check if device has network
   */
  public int getNetworkType() {
    // Returns 1 when a connection is up and 0 otherwise, including when init has not run or the
    // lookup throws. From Android Q the active network's transports decide; older releases rely on
    // NetworkInfo.isConnectedOrConnecting.
    boolean networkUp = false;
    try {
      if (connectivityManager != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          final Network activeNetwork = connectivityManager.getActiveNetwork();
          final NetworkCapabilities capabilities =
              connectivityManager.getNetworkCapabilities(activeNetwork);
          networkUp =
              capabilities != null
                  && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                      || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                      || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));

        } else {
          final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
          if (netInfo != null) {
            int netType = netInfo.getType();
            if (netInfo.isConnectedOrConnecting()) {
              networkUp = true;
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return networkUp ? 1 : 0;
  }

  public void registerReceiver() {
    if (context != null) {
      IntentFilter mNetworkStateIntentFilter =
          new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      context.registerReceiver(receiver, mNetworkStateIntentFilter);
    }
  }

  public void unregisterReceiver() {
    if (context != null) {
      try {
        // Unregistering a receiver that is not registered throws, and that is caught and printed
        // here.
        context.unregisterReceiver(receiver);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public void clearListeners() {
    listeners.clear();
  }

  /**
   * A static nested class, so it reaches the listeners through getInstance rather than through an
   * outer reference.
   */
  public static class NetworkChangeReceiver extends BroadcastReceiver {
    public final String tag = NetworkChangeReceiver.class.getSimpleName();

    public void notifyListeners(int networkType) {
      HashMap listeners = NetworkMonitor.getInstance().getListeners();
      if (listeners != null && !listeners.isEmpty()) {
        for (String key : (Set<String>) listeners.keySet()) {
          ((IntCallback) listeners.get(key)).accept(networkType);
        }
      }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
      final int netType = NetworkMonitor.getInstance().getNetworkType();
      CsvLogger.logDebug(tag, "Network changed status: " + netType);
      // Going offline records the current server time only if none is stored, so an earlier value
      // is kept. Coming back online clears the stored preferences.
      if (netType == 0) {
        // store the current server time if none is stored yet
        if (LocalStore.getInstance().getStoredTimeMillis() == 0) {
          long curr = ServerTime.getInstance().getServerTime();
          LocalStore.getInstance().setPreferenceTime(curr);
        }
      } else if (netType == 1) {
        LocalStore.getInstance().clearPreferences();
      }

      notifyListeners(netType);
    }
  }
}
