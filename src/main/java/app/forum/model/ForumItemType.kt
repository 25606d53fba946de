package app.forum.model

/** The kinds of forum item the item actions handle; apiName is the item's path segment. */
enum class ForumItemType(val apiName: String) {
    MARKET("markets"),
    POST("posts"),
    SPECIAL_OFFER("special-offers")
}
