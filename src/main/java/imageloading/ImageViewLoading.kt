package imageloading

import android.view.View
import android.widget.ImageView
import com.mitanix.baseapp.domain.entity.Image

/** Loads [image] into this view through [CardImageLoader.loadImage] (the same arguments). */
fun ImageView.loadImage(
    image: Image?,
    scale: ImageScale? = null,
    widthDivider: Float = 0f,
    heightDivider: Float = 0f,
    placeholder: Pair<ImageOwner, View?>? = null,
    shape: ImageShape? = null,
) = CardImageLoader.loadImage(this, image, scale, widthDivider, heightDivider, placeholder, shape)

/**
 * Loads [image] at the whole width in the proportions [aspectRatio]; [onDone] runs once the load
 * attempt is over (also when there is no image).
 */
fun ImageView.loadImage(image: Image?, aspectRatio: Float, onDone: () -> Unit) =
    CardImageLoader.loadImage(this, image, heightDivider = aspectRatio, onLoaded = onDone)
