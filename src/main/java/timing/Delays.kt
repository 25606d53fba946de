package timing

/**
 * This many seconds, in milliseconds (the access timers' waits).
 */
val Int.delayMillis: Long
    get() = this * 1000L
