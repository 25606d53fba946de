package analytics

/** The parking screen's analytics names: the section, the tapped target and what the tap did. */
enum class AnalyticsSection(private val value: String) {
    LicensePlates("license_plates");

    override fun toString() = value
}

enum class AnalyticsTarget(private val value: String) {
    LicensePlate("license_plate");

    override fun toString() = value
}

enum class AnalyticsAction(private val value: String) {
    Select("select");

    override fun toString() = value
}
