package platform

import android.os.Build

/** Notification channels exist from Android 8 (API 26) on. */
fun supportsNotificationChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
