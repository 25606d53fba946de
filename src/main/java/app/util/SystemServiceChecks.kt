package app.util

import android.content.Context
import android.content.pm.PackageManager

/** Whether this device has a radio that opens doors (Bluetooth LE or NFC). */
object SystemServiceChecks {
    @JvmStatic
    fun isAvailable(context: Context): Boolean = context.packageManager.run {
        hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || hasSystemFeature(PackageManager.FEATURE_NFC)
    }
}
