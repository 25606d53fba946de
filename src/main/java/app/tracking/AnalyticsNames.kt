package app.tracking

/** An analytics event group: the name its events are reported under. */
interface AnalyticsEventGroup {
    fun groupName(): String
}

/** An analytics category: the category name reported with an event. */
interface AnalyticsCategory {
    fun categoryName(): String
}

/** An analytics action: the action name reported with an event. */
interface AnalyticsAction {
    fun actionName(): String
}
