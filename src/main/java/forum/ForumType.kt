package forum

/** The kinds of forum item a push notification can open. */
enum class ForumType {
    /**
     * This is wider than ForumItemType: NEWS and SPECIAL_OFFER appear only here.
     */
    NEWS, POST, MARKET, SPECIAL_OFFER
}
