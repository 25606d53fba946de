/*
 * Parses the gallery JSON once at construction, then serves a fixed image list, a pager-driven
 * index and a caption derived from that index.
 */
package com.mitanix.component_gallery.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import galleryjson.GalleryJsonConverter

/**
 * The full-screen gallery: its images, the page shown (starting at the gallery's index, kept within
 * the images) and the caption of that page ("2 / 5").
 */
class GalleryViewModel(galleryJson: String?) : ViewModel(), ProgressViewModel {
    override val progress = MutableLiveData(false)

    private val gallery = GalleryJsonConverter.fromJson(galleryJson)

    val images: LiveData<List<Image>> = MutableLiveData(gallery?.images.orEmpty())

    /**
     * For 5 images, index 7 becomes 4 and -2 becomes 0. With no images the upper bound of -1 is
     * raised to 0, because coerceIn rejects a range whose maximum is below its minimum.
     */
    val currentIndex = MutableLiveData(gallery?.index?.coerceIn(0, (gallery.images.size - 1).coerceAtLeast(0)) ?: 0)

    val captionText: LiveData<String?> = currentIndex.map { index ->
        val count = images.value.orEmpty().size
        if (count > 1) "${index + 1} / $count" else null
    }

    fun onPageSelected(position: Int) {
        // Ignores repeated and out-of-range positions, so position 5 with five images changes
        // nothing.
        if (position != currentIndex.value && position in images.value.orEmpty().indices) {
            currentIndex.value = position
        }
    }
}
