package tracking

/** Analytics parameter; Default when an event has no specific value for it. */
enum class AccessCardProvider {
    /**
     * This is the only value, so every event logs Default for this parameter.
     */
    Default;
}
