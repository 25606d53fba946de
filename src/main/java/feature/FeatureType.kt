package feature

/** The app's features, under the keys their stored state is kept by. */
enum class FeatureType(private val key: String) {
    Canteen("canteen");

    /**
     * The stored key is this text, so renaming Canteen keeps its state.
     */
    fun key() = key
}
