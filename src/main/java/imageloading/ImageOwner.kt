package imageloading

/**
 * Whose image a view shows; CardImageLoader keeps the owner's placeholder view visible until the
 * image is there (and when there is none).
 */
enum class ImageOwner {
    /**
     * CardImageLoader reads only the pair's view, so the owner value changes nothing there.
     */
    OTHER,
    EVENT,
    USER,
    PHOTO,
    MARKET,
    SPECIAL_OFFER,
    FORUM,
    NEWS
}
