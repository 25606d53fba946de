/*
 * Registers a broadcast receiver, choosing the overload by API level. From API 33 the flags
 * overload is called with the exported flag. Older versions use the two-argument overload, which
 * takes no flag.
 */
package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverCompat extends androidx.core.content.ContextCompat {
  public static Intent registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
    if (SdkVersion.isAtLeastTiramisu()) {
      // 2 is the exported-receiver flag available from API 33
      return context.registerReceiver(broadcastReceiver, intentFilter, !SdkVersion.isAtLeastTiramisu() ? 0 : 2);
    }
    // Below API 33 no flag is passed.
    return context.registerReceiver(broadcastReceiver, intentFilter);
  }
}
