package content

/** The content lists that the dashboard's content widgets open. */
enum class ContentSection {
    /**
     * One section for each ContentType in contenttracking: news, market, special offer and post.
     */
    NEWS,
    MARKET,
    SPECIAL_OFFER,
    POST,
}
