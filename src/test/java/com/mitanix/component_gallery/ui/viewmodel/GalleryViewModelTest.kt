/*
 * Checks GalleryViewModel against a JSON argument built with GalleryJsonConverter from the images
 * and a start index. captionText is observed forever so that it stays computed. The tests check
 * the opening index, the one-based "n / total" caption, how it follows onPageSelected, and that an
 * unreadable argument gives no images and no caption.
 */
package com.mitanix.component_gallery.ui.viewmodel

import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_gallery.domain.entity.Gallery
import galleryjson.GalleryJsonConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery opens at the chosen image from its JSON argument and follows the pages swiped to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GalleryViewModelTest {
    private val images = listOf(
        Image(title = "Lobby", url = "https://img.example/1.jpg"),
        Image(title = "Roof garden", url = "https://img.example/2.jpg"),
        Image(title = "Canteen", url = "https://img.example/3.jpg"),
    )

    @Test
    fun theGalleryOpensAtTheChosenImageAndFollowsThePages() {
        // Start index 1 is the second image, so the caption reads "2 / 3": the index plus one,
        // over the image count.
        val viewModel = GalleryViewModel(GalleryJsonConverter.toJson(Gallery(images, 1)))
        // Observing keeps captionText active, so its value is computed and kept up to date.
        viewModel.captionText.observeForever { }

        assertEquals(images, viewModel.images.value)
        assertEquals(1, viewModel.currentIndex.value)
        assertEquals("2 / 3", viewModel.captionText.value)

        // Page 2 is the last image, so the caption becomes "3 / 3".
        viewModel.onPageSelected(2)
        assertEquals("3 / 3", viewModel.captionText.value)

        // Page 7 is past the three images, and currentIndex stays at 2, the last valid page.
        viewModel.onPageSelected(7)
        assertEquals(2, viewModel.currentIndex.value)
    }

    @Test
    fun anUnreadableArgumentGivesAnEmptyGallery() {
        // Malformed JSON leads to an empty image list rather than an exception.
        val viewModel = GalleryViewModel("{not json")
        viewModel.captionText.observeForever { }

        assertEquals(emptyList<Image>(), viewModel.images.value)
        assertNull(viewModel.captionText.value)
    }
}
