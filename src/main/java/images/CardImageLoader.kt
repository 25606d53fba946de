package images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.config.BuildingConfig
import timber.log.Timber
import java.net.URL

/** Loads a notification's picture on the calling thread. */
object CardImageLoader {

    /**
     * The picture at [image]: a full URL, or a path under the assets host. Null when it cannot be
     * fetched or decoded.
     */
    fun loadBitmap(image: String): Bitmap? = try {
        val url = if (image.startsWith("http://") || image.startsWith("https://")) image else BuildingConfig.buildAssetUrl(image)
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        Timber.w(e, "notification image %s", image)
        null
    }
}
