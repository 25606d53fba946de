package app.platform

import android.os.Build

/** Android version checks behind the permission rules (background location from 10, Bluetooth permissions from 12). */
object PermissionChecks {
    /**
     * Q is API 29 (Android 10) and S is API 31 (Android 12); both compare the running device, not
     * the target SDK.
     */
    fun isAndroid10OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAndroid12OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Whether location is asked for in full (fine, then background): background location exists from Android 10. */
    @JvmStatic
    fun isExtendedLocationFlow(): Boolean = isAndroid10OrNewer()

    /** Whether vibration patterns with amplitudes (VibrationEffect, Android 8) can be played. */
    fun canUseVibrationEffect(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
