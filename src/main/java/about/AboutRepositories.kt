/*
 * Each repository here hands ListWidgetRepository a path and a list key, and overrides entry to
 * turn one JSON object of that list into its model. A field that is absent or JSON null becomes
 * null. A field of another type throws ClassCastException on its hard cast; the contact image is
 * the one exception. The guide and onboarding repositories share a path, key and mapping, and
 * differ only by the extra map onboarding to true passed to the base constructor.
 */
package about

import aboutdata.ContactEntry
import aboutdata.DocumentEntry
import aboutdata.DocumentState
import com.mitanix.baseapp.domain.entity.Image
import aboutdata.PlaceEntry
import widgetdata.ListWidgetRepository

/** One guide (a page of the ABOUT_GUIDES or ONBOARDING widget). */
data class GuideEntry(val id: Long?, val title: String?, val text: String?)

/** The building's guides (ABOUT_GUIDES). */
class GuidesRepository : ListWidgetRepository<GuideEntry>("about/guides", "guides") {
    override fun entry(json: Map<String, Any?>) = GuideEntry(json["id"].asLong(), json["title"] as String?, json["text"] as String?)
}

/** The guides shown to a new user (ONBOARDING). */
class OnboardingGuidesRepository : ListWidgetRepository<GuideEntry>("about/guides", "guides", mapOf("onboarding" to "true")) {
    override fun entry(json: Map<String, Any?>) = GuideEntry(json["id"].asLong(), json["title"] as String?, json["text"] as String?)
}

/** The building's documents (ABOUT_DOCUMENTS). */
class DocumentsRepository : ListWidgetRepository<DocumentEntry>("about/documents", "documents") {
    /**
     * DocumentState is built only when url is a string, so a document without url has a null state
     * and its url property is null as well.
     */
    override fun entry(json: Map<String, Any?>) =
        DocumentEntry(json["title"] as String?, json["description"] as String?, (json["url"] as String?)?.let(::DocumentState))
}

/** The building's gallery (GALLERY). */
class GalleryRepository : ListWidgetRepository<gallery.ImageItem>("about/gallery", "images") {
    /**
     * An object without url still becomes an ImageItem, holding a null image rather than being
     * dropped; the title is read from the same object as the url.
     */
    override fun entry(json: Map<String, Any?>) =
        gallery.ImageItem((json["url"] as String?)?.let { com.mitanix.baseapp.domain.entity.Image(title = json["title"] as String?, url = it) })
}

/** The building's contacts (ABOUT_CONTACTS). */
class ContactsRepository : ListWidgetRepository<ContactEntry>("about/contacts", "contacts") {
    /**
     * The photo is a nested object read with a safe cast, so a missing or non-object image gives a
     * null photo instead of an exception; title and url inside it are still hard casts.
     */
    override fun entry(json: Map<String, Any?>) =
        ContactEntry(json["name"] as String?, json["role"] as String?, json["phone"] as String?, json["email"] as String?,
            (json["image"] as? Map<*, *>)?.let { Image(title = it["title"] as String?, url = it["url"] as String?) })
}

/** The places near the building (NEIGHBORHOOD_RETAILERS). */
class PlacesRepository : ListWidgetRepository<PlaceEntry>("places", "places") {
    override fun entry(json: Map<String, Any?>) =
        PlaceEntry(json["id"].asLong(), json["name"] as String?, json["description"] as String?)
}
