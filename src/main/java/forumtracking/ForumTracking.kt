package forumtracking

/** Analytics parameters of forum comments. */
enum class ForumTrackingCategory(private val value: String) {
    /**
     * Each enum's toString is the parameter value sent, so Market gives "market", not the
     * constant's name.
     */
    Create("create");

    override fun toString() = value
}

enum class ForumTrackingName(private val value: String) {
    Market("market"),
    Post("post"),
    Topic("topic");

    override fun toString() = value
}

enum class ForumTrackingSubject(private val value: String) {
    Comment("comment");

    override fun toString() = value
}

enum class ForumTrackingSource(private val value: String) {
    Forum("forum");

    override fun toString() = value
}
