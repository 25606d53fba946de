package access

import screen.ScreenConfig

/** The access area's screens, by their analytics name. */
enum class AccessScreenConfig(private val value: String) : ScreenConfig {
    ParkingCustomRelease("Parking_Custom_Release");

    override fun screenName() = value

    /**
     * toString also returns the analytics name, so templates and logs print it.
     */
    override fun toString() = value
}
