package gallery

import com.mitanix.baseapp.domain.entity.Image

/** One picture of the building's gallery (the GALLERY widget's list): its image, when it has one. */
data class ImageItem(val image: Image?)
