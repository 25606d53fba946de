package aboutdata

/** A building contact of the ABOUT_CONTACTS widget. */
data class ContactEntry(val name: String?, val role: String?, val phone: String?, val email: String?)
