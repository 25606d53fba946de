package imageloading

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import coil.load
import coil.size.Scale
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.mitanix.baseapp.domain.entity.Image
import java.net.URL

/**
 * Loads the app's images (cards, photos, logos) into image views with coil.
 *
 * widthDivider and heightDivider size the request as a part of the screen width (0: the whole
 * width; 0 height: the image's own proportions), so a 16:9 card photo is (0, 16/9) and a quarter
 * width square (4, 4). The placeholder view of the owner stays visible while there is no image and
 * is hidden once one is shown. onLoaded runs once the attempt is over: loaded, failed or no URL or URI.
 *
 * The forms with mask take the callers' default arguments: 2 scale, 4 widthDivider,
 * 8 heightDivider, 16 placeholder, 32 shape, 64 onLoaded (bit 1, the image, is always given).
 */
object CardImageLoader {

    @JvmStatic
    @JvmOverloads
    fun loadImage(
        view: ImageView,
        image: Image?,
        scale: ImageScale? = null,
        widthDivider: Float = 0f,
        heightDivider: Float = 0f,
        placeholder: Pair<ImageOwner, View?>? = null,
        shape: ImageShape? = null,
        onLoaded: (() -> Unit)? = null,
    ) {
        val placeholderView = placeholder?.second
        val data = image?.url ?: image?.uri
        if (data == null) {
            view.setImageDrawable(null)
            placeholderView?.visibility = View.VISIBLE
            onLoaded?.invoke()
            return
        }
        placeholderView?.visibility = View.VISIBLE
        val screenWidth = view.resources.displayMetrics.widthPixels
        val width = if (widthDivider > 0f) (screenWidth / widthDivider).toInt() else screenWidth
        val height = if (heightDivider > 0f) (screenWidth / heightDivider).toInt() else 0
        view.load(data) {
            if (width > 0 && height > 0) size(width, height)
            scale(if (scale == ImageScale.RESIZE) Scale.FIT else Scale.FILL)
            when (shape) {
                ImageShape.CIRCLE -> transformations(CircleCropTransformation())
                ImageShape.SQUIRCLE -> transformations(RoundedCornersTransformation(width * SQUIRCLE_RADIUS))
                else -> Unit
            }
            listener(onSuccess = { _, _ ->
                placeholderView?.visibility = View.GONE
                onLoaded?.invoke()
            }, onError = { _, _ -> onLoaded?.invoke() })
        }
    }

    /** Same as loadImage. */
    @JvmStatic
    fun load(
        view: ImageView, image: Image?, scale: ImageScale?, widthDivider: Float, heightDivider: Float,
        placeholder: Pair<ImageOwner, View?>?, shape: ImageShape?, onLoaded: (() -> Unit)?,
    ) = loadImage(view, image, scale, widthDivider, heightDivider, placeholder, shape, onLoaded)

    @JvmStatic
    fun load(
        view: ImageView, image: Image?, scale: ImageScale?, widthDivider: Float, heightDivider: Float,
        placeholder: Pair<ImageOwner, View?>?, shape: ImageShape?, onLoaded: (() -> Unit)?, mask: Int, marker: Any?,
    ) = loadImage(view, image, scale, widthDivider, heightDivider, placeholder, shape, onLoaded, mask, marker)

    @JvmStatic
    fun loadImage(
        view: ImageView, image: Image?, scale: ImageScale?, widthDivider: Float, heightDivider: Float,
        placeholder: Pair<ImageOwner, View?>?, shape: ImageShape?, onLoaded: (() -> Unit)?, mask: Int, marker: Any?,
    ) = loadImage(
        view, image,
        if (mask and 2 != 0) null else scale,
        if (mask and 4 != 0) 0f else widthDivider,
        if (mask and 8 != 0) 0f else heightDivider,
        if (mask and 16 != 0) null else placeholder,
        if (mask and 32 != 0) null else shape,
        if (mask and 64 != 0) null else onLoaded,
    )

    /** An image cropped to a shape, SQUIRCLE unless another is given. */
    @JvmStatic
    fun loadShapedImage(
        view: ImageView, image: Image?, scale: ImageScale?, widthDivider: Float, heightDivider: Float,
        placeholder: Pair<ImageOwner, View?>?, shape: ImageShape?, mask: Int, marker: Any?,
    ) = loadImage(
        view, image,
        if (mask and 2 != 0) null else scale,
        if (mask and 4 != 0) 0f else widthDivider,
        if (mask and 8 != 0) 0f else heightDivider,
        if (mask and 16 != 0) null else placeholder,
        if (mask and 32 != 0) ImageShape.SQUIRCLE else shape ?: ImageShape.SQUIRCLE,
    )

    /** The picture at url, fetched on the calling thread; null when it cannot be had. */
    @JvmStatic
    fun loadBitmap(url: String): Bitmap? = runCatching {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    }.getOrNull()

    /** A squircle's corner radius as a part of the image width. */
    private const val SQUIRCLE_RADIUS = 0.22f
}
