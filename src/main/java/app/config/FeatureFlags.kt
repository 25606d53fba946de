package app.config

/** The building's switches for what a user may do in the app (BuildingConfig.featureFlags). */
class FeatureFlags(private val profileEditing: Boolean = true) {
    /** Whether the signed-in user may edit the profile. */
    fun canEdit(): Boolean = profileEditing
}
