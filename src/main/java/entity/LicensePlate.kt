package entity

/** A licence plate of the user for the building's parking; [active] marks the one in use. */
data class LicensePlate(
    val id: String?,
    val licensePlate: String?,
    val active: Boolean?,
) {
    fun isActive(): Boolean? = active
}
