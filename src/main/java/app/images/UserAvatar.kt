package app.images

import android.widget.ImageView
import app.ui.builders.LetterAvatarDrawable
import com.mitanix.baseapp.domain.entity.User
import imageloading.CardImageLoader
import imageloading.ImageShape

/** Shows [user]'s photo cut to a circle, or while there is none the first letter of the name. */
fun ImageView.loadUserAvatar(user: User?) {
    // The letter drawable is set first, so it shows while the photo loads and stays when there is
    // none. A null user gives the id text "null".
    setImageDrawable(LetterAvatarDrawable(context).setRounded(true).setLetter(user?.fullName, user?.id.toString()))
    if (user?.image != null) CardImageLoader.loadImage(this, user.image, shape = ImageShape.CIRCLE)
}
