package entity

/** A licence plate of the user for the building's parking; [active] marks the one in use (Serializable: a navigation argument). */
data class LicensePlate(
    val id: String?,
    val licensePlate: String?,
    val active: Boolean?,
) : java.io.Serializable {
    /**
     * Null means unknown, so callers compare it with true rather than unboxing it.
     */
    fun isActive(): Boolean? = active
}
