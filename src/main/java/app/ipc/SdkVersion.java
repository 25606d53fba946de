/*
 * Package-private test for whether the device runs API level 33 or higher.
 */
package app.ipc;

import android.os.Build;

abstract class SdkVersion {
  static boolean isAtLeastTiramisu() {
    return Build.VERSION.SDK_INT >= 33;
  }
}
