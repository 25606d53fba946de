package app.ui.images

import android.widget.ImageView
import com.mitanix.baseapp.domain.entity.Image
import imageloading.CardImageLoader

/** Loads [image] as a card's photo: 1/[r] of the screen width wide, screen width / [ratio] high. */
fun ImageView.loadCardImage(image: Image, r: Float, ratio: Float) =
    CardImageLoader.loadImage(this, image, widthDivider = r, heightDivider = ratio)
