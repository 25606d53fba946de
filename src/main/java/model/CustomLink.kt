package model

/** A customer link as the app shows it: its title and the URL it opens. */
data class CustomLink(
    val id: Long,
    val uuid: String?,
    val title: String,
    val url: String,
)
