package aboutdata

/** A building document of the ABOUT_DOCUMENTS widget; [state] says where it opens (null: nowhere yet). */
data class DocumentEntry(val title: String?, val description: String?, val state: DocumentState?) {
    /**
     * Null when there is no state or the state has no url.
     */
    val url: String? get() = state?.url
}

/** Where a document can be opened: its [url]. */
data class DocumentState(val url: String?)
