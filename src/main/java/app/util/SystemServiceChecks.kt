package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import permissions.PermissionUtils

/** Whether this device has a radio that opens doors (Bluetooth LE or NFC). */
object SystemServiceChecks {
    @JvmStatic
    fun isAvailable(context: Context): Boolean = context.packageManager.run {
        // Either radio is enough. This checks the hardware the device declares, not whether the
        // radio is switched on.
        hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || hasSystemFeature(PackageManager.FEATURE_NFC)
    }

    /** Whether the app may read the location, which BLE scanning needs (fine; before Android 10 coarse too). */
    @JvmStatic
    fun areGPSPermissionsGranted(context: Context): Boolean =
        PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
}
