package imageloading

/** How an image fills its view: CROP fills it and cuts the overflow, RESIZE fits the whole image in. */
enum class ImageScale {
    /**
     * CardImageLoader maps RESIZE to FIT, while CROP and null both give FILL.
     */
    CROP,
    RESIZE
}
