package entity

/** The kinds of forum item that take comments; apiName() is the item's path segment. */
enum class ForumItemType(private val apiName: String) {
    MARKET("markets"),
    POST("posts"),
    TOPIC("topics");

    /**
     * The path segment is plural: POST gives "posts", not the constant's name.
     */
    fun apiName(): String = apiName
}
