package app.ipc;

import android.os.Build;

/**
 * 33554432 is 0x02000000. Below API 31 no flag bits are added.
 */
public abstract class PendingFlags {
  // Mutable pending-intent flag, required to be explicit from API 31
  public static final int PENDING_FLAGS = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
