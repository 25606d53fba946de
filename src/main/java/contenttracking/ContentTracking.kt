package contenttracking

/** Content (news, market, special offers, posts) opened from a dashboard: action, type and screen. */
enum class ContentAction(val value: String) {
    Open("open");

    /**
     * toString gives the value, so templates and loggers send "open", not the enum name.
     */
    override fun toString() = value
}

enum class ContentType(val value: String) {
    News("news"),
    Market("market"),
    SpecialOffer("special_offer"),
    Post("post");

    override fun toString() = value
}

enum class ContentScreen(val value: String) {
    Dashboard("dashboard");

    override fun toString() = value
}
