/*
 * Records timestamped NFC trace strings in two parallel lists that share an index, starting only
 * once the start marker has been appended.
 */
package app.card;

import android.os.SystemClock;

import java.util.ArrayList;

public class NfcTraceLog {

  public static String startMarker = "##########START_NFC_CONNECTION#######";
  public static String tag = "NFC_DATA_BUILD";
  public ArrayList<Long> timestamps;
  public ArrayList<String> entries;
  public static NfcTraceLog instance;

  public static NfcTraceLog getInstance() {
    if (instance == null) {
      instance = new NfcTraceLog();
    }
    return instance;
  }

  public NfcTraceLog() {
    timestamps = new ArrayList(1000);
    entries = new ArrayList(1000);
  }

  public synchronized boolean append(String data) {
    // The marker is compared by reference, so callers must pass startMarker itself. Until it
    // arrives every call returns false, and each new marker clears the previous session.
    if (timestamps.size() > 0 || data == startMarker) {
      if (data == startMarker) {
        timestamps.clear();
        entries.clear();
      }
      long uptime = SystemClock.elapsedRealtime();
      timestamps.add(uptime);
      entries.add(data);
      return true;
    }
    return false;
  }
}
