/*
 * Checks ImageGalleryView on a bare AppCompatActivity under a plain Application. The pager is
 * expected to get its adapter and items only after the first image has been tried. The first case
 * writes two real PNG files to the cache and polls until the pager holds two items. The second
 * case points at files that were never written and expects the same two items, so a failed first
 * load must not stop the pager.
 */
package com.mitanix.component_gallery.ui.view

import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import booking.waitFor
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.swp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The gallery widget's view: once its first image is loaded, its pager pages through all the images. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageGalleryViewTest {
    @Test
    fun thePagerShowsTheImagesOnceTheFirstIsLoaded() {
        // A plain AppCompatActivity, with the AppCompat theme set so the view can inflate.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val images = listOf("lobby", "roof").map { name ->
            val file = File(activity.cacheDir, "$name.png")
            // Writes an 8×8 PNG, so each file URI resolves to a real, decodable image.
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Image(title = name, url = Uri.fromFile(file).toString())
        }
        val view = ImageGalleryView(activity)
        activity.setContentView(view)
        // Setting images starts loading the first one; the pager fills in after that.
        view.images = images

        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        // Polls until the adapter exists and holds both images; before that itemCount is taken as
        // 0.
        waitFor { (pager.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, pager.adapter!!.itemCount)

        // a first image that cannot be loaded still lets the pager page through the images
        val offline = ImageGalleryView(activity)
        activity.setContentView(offline)
        // These files are never written, so loading the first image fails.
        offline.images = listOf("gone", "lost").map { Image(title = it, url = Uri.fromFile(File(activity.cacheDir, "$it.png")).toString()) }
        val offlinePager = offline.findViewById<ViewPager2>(R.id.viewPager)
        waitFor { (offlinePager.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, offlinePager.adapter!!.itemCount)
    }
}
