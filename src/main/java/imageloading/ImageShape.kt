package imageloading

/** The outline CardImageLoader crops an image to. */
enum class ImageShape {
    /**
     * SQUARE adds no crop, the same as passing null.
     */
    SQUARE,
    SQUIRCLE,
    CIRCLE
}
