package app.cards

/**
 * What the access library is started with: the signed-in user's card providers, whether
 * geofencing reports access to the cloud, the site's user keys and the app's identity.
 */
class AccessConfig(
    val cardProviders: List<CardProvider>,
    val geofenceAccessToCloud: Boolean,
    val siteUserKeys: List<String>,
    val appIdentifier: String,
    val appVersion: String,
    val appVersionCode: Int,
)
