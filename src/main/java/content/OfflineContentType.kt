package content

/** What a screen's offline screen stands in for (the content that could not be loaded). */
enum class OfflineContentType {
    /**
     * The only entry, so events are the only content with an offline screen.
     */
    EVENT,
}
