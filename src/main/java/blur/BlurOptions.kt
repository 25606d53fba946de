package blur

/** How Blur.of blurs: the target size, the blur radius (pixels of the scaled image) and the down-sampling factor. */
class BlurOptions {
    /**
     * Blur.of raises a zero width or height to 1.
     */
    var width: Int = 0
    var height: Int = 0
    var radius: Int = 25
    var sampling: Int = 1
}
