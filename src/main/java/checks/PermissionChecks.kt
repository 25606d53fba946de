@file:JvmName("PermissionChecks")

package checks

import java.util.concurrent.TimeUnit

/** A cache duration of [minutes] minutes, in milliseconds. */
fun durationOf(minutes: Int): Long = TimeUnit.MINUTES.toMillis(minutes.toLong())
