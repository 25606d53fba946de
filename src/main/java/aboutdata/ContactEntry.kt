package aboutdata

import com.mitanix.baseapp.domain.entity.Image

/** A building contact of the ABOUT_CONTACTS widget, with the person's photo when there is one. */
data class ContactEntry(val name: String?, val role: String?, val phone: String?, val email: String?, val image: Image? = null)
