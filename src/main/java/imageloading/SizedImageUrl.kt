package imageloading

import android.content.Context
import android.net.Uri

/** The width in pixels that images are asked for on this device: the screen's. */
fun CardImageLoader.forContext(context: Context): Int = context.resources.displayMetrics.widthPixels

/** [url] asked at [width] pixels in the proportions [aspectRatio] (its width and height parameters). */
fun CardImageLoader.buildImageUrl(width: Int, url: String, aspectRatio: Float): String =
    Uri.parse(url).buildUpon()
        .appendQueryParameter("width", width.toString())
        .appendQueryParameter("height", (width / aspectRatio).toInt().toString())
        .build().toString()
