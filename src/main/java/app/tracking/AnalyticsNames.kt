package app.tracking

/** A group of analytics events, reported under [groupName]. */
interface AnalyticsEventGroup {
    /**
     * The returned name is the reported key; renaming it separates new events from those already
     * reported.
     */
    fun groupName(): String
}

/** An analytics category, reported under [categoryName]. */
interface AnalyticsCategory {
    fun categoryName(): String
}

/** What the user did, reported under [actionName]. */
interface AnalyticsAction {
    fun actionName(): String
}
