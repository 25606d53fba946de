package accessevents

/** The analytics event title under which a group of actions is logged. */
enum class ActionTypeBuilder(val title: String) {
    /**
     * title is the analytics event name; changing it files events under a new name.
     */
    Access("access");
}
