package entity

/** The parking spots of the user's company: all of them, those reserved now and those free now. */
data class ParkingSpots(
    val total: Int,
    val reserved: Int,
    val free: Int,
) {
    /** The occupancy widget's view: all spots, and those taken (reserved now). */
    val capacity: Long? get() = total.toLong()
    /**
     * Free is not used here: total 40 and reserved 12 give capacity 40 and occupied 12.
     */
    val occupied: Long? get() = reserved.toLong()
}
