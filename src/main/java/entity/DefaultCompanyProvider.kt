package entity

/** The custom links' target types the screens ask for: an event detail's links are those of its event. */
enum class DefaultCompanyProvider(private val targetType: String) {
    Default("event");

    /**
     * This is the text sent as the target type; Default gives "event".
     */
    fun value(): String = targetType
}
