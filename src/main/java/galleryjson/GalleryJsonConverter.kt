package galleryjson

import com.mitanix.component_gallery.domain.entity.Gallery
import com.squareup.moshi.Moshi

/** A gallery as the JSON string that travels in the gallery screen's arguments ("galleryJson"). */
object GalleryJsonConverter {
    /**
     * The adapter is built once and reused; fromJson turns malformed text, null and the JSON null
     * into null.
     */
    private val adapter = Moshi.Builder().build().adapter(Gallery::class.java)

    fun toJson(gallery: Gallery): String = adapter.toJson(gallery)

    /** The gallery of this JSON, or null when there is none or it cannot be read. */
    fun fromJson(json: String?): Gallery? = json?.let { runCatching { adapter.fromJson(it) }.getOrNull() }
}
