package flavor

/**
 * The build flavour's constants. The building's GPS position is set per flavour at build time and
 * is not in the tree: both stay at 0.0 here.
 */
object FlavorConfig {
    /**
     * These are text, not numbers, so a reader must parse them to get coordinates.
     */
    const val SHARRY_GPS_LAT: String = "0.0"
    const val SHARRY_GPS_LNG: String = "0.0"
}
