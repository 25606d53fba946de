package postdata

/** A community item (post, news, market item, special offer) of the content widgets; kind is its type. */
data class ContentEntry(val id: Long?, val title: String?, val text: String?, val kind: String?)
