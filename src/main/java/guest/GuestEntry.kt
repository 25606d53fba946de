package guest

/** One of the user's guest invitations (the INVITATIONS widget). */
data class GuestEntry(val id: Long?, val from: String?, val to: String?, val guests: List<String>, val status: String?)
