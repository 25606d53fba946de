package util

/** Durations in milliseconds. */
object Durations {
    /**
     * The Long arithmetic avoids Int overflow: 40000 minutes is 2,400,000,000 ms, more than Int
     * can hold.
     */
    @JvmStatic
    fun fromMinutes(minutes: Int): Long = minutes * 60_000L
}
