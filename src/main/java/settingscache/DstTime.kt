package settingscache

/** The clock of the settings cache (milliseconds). */
object DstTime {
    /**
     * Wall-clock time, so it jumps when the device clock is changed.
     */
    fun now(): Long = System.currentTimeMillis()
}
