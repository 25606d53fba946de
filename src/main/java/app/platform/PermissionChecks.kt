package app.platform

import android.os.Build

/** Android version checks behind the permission rules (background location from 10, Bluetooth permissions from 12). */
object PermissionChecks {
    fun isAndroid10OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAndroid12OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Whether vibration patterns with amplitudes (VibrationEffect, Android 8) can be played. */
    fun canUseVibrationEffect(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
