package aboutdata

/** A building document of the ABOUT_DOCUMENTS widget. */
data class DocumentEntry(val title: String?, val description: String?, val url: String?)
