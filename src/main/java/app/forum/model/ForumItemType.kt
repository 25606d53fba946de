package app.forum.model

/** The kinds of forum item (the item actions handle the first three; news are read only); apiName is the item's path segment. */
enum class ForumItemType(val apiName: String) {
    /**
     * apiName goes into request paths, so changing one breaks that kind's endpoints.
     */
    MARKET("markets"),
    POST("posts"),
    SPECIAL_OFFER("special-offers"),
    NEWS("news"),
}
