package app.config

import branding.AppFamily
import branding.BrandPlus
import org.joda.time.DateTime
import kotlin.properties.Delegates

// Building-wide configuration; each value is kept in its own property delegate.
// A Kotlin object: Kotlin callers write BuildingConfig.x, Java callers BuildingConfig.INSTANCE.getX().
object BuildingConfig {

    // Every property gets its own delegate from the same factory call; a getter called before
    // the matching setter throws, since nothing here writes a default.
    var appVersionCode: Int by Delegates.notNull()
    /**
     * Like the property above, this throws IllegalStateException naming the property if read
     * before App writes it.
     */
    var appVersionName: String by Delegates.notNull()
    var appVersion: String by Delegates.notNull()
    var appName: String by Delegates.notNull()
    var appBuildDate: DateTime by Delegates.notNull()
    var currency: String by Delegates.notNull()
    var timezone: String by Delegates.notNull()
    var appLink: String by Delegates.notNull()
    var sharryWebUrl: String by Delegates.notNull()
    var invitationEmail: String by Delegates.notNull()
    var buildingName: String by Delegates.notNull()
    var longBuildingName: String by Delegates.notNull()
    /**
     * No range check is made: any Double is stored as given. Reading it before it is set throws.
     */
    var buildingGpsLat: Double by Delegates.notNull()
    var buildingGpsLng: Double by Delegates.notNull()
    var appFamily: AppFamily by Delegates.notNull()
    var supportedLanguages: List<String> by Delegates.notNull()
    var assetsRoot: String by Delegates.notNull()

    /**
     * Written at start, but this class has no getter that reads the value back.
     */
    var appDistribution: String by Delegates.notNull()
    var environment: Environment by Delegates.notNull()

    /**
     * Unboxing the delegate result throws if the property was never set; the same holds for every
     * boolean below.
     */
    var isSampleApp: Boolean by Delegates.notNull()
    /**
     * This is a free-form String. Nothing here checks it against a fixed set.
     */
    var splashScreenType: String by Delegates.notNull()
    var snowingEnabled: Boolean by Delegates.notNull()
    var brandPlus: BrandPlus by Delegates.notNull()
    var accessFeatureAvailable: Boolean by Delegates.notNull()
    var elevatorsFeatureAvailable: Boolean by Delegates.notNull()
    var guestbookFeatureAvailable: Boolean by Delegates.notNull()
    var accessGoogleWalletFeatureAvailable: Boolean by Delegates.notNull()
    /**
     * The dashboard switches have no false default. Each throws on read until it has been set.
     */
    var dashboardHome: Boolean by Delegates.notNull()
    var dashboardAmenities: Boolean by Delegates.notNull()
    var dashboardAbout: Boolean by Delegates.notNull()
    var dashboardProfile: Boolean by Delegates.notNull()
    var dashboardCentralButton: Boolean by Delegates.notNull()

    /** The building's feature switches (App sets none: each has its default). */
    var featureFlags: FeatureFlags = FeatureFlags()

    /** Whether this build always opens doors over BLE (App does not set it: off). */
    var forcesBleAccess: Boolean = false

    /**
     * The name of the access-control back end (App sets it; the access cards show it). It is the
     * access provider's key that the readers take as [currentUrlOverride] (a CardProvider name, the
     * card formats' provider in lower case): one value under two names.
     */
    var buildingName2: String
        get() = checkNotNull(currentUrlOverride) { "Property buildingName2 should be initialized before get." }
        set(value) {
            // Setting buildingName2 writes currentUrlOverride. Setting currentUrlOverride back to
            // null makes buildingName2 throw again.
            currentUrlOverride = value
        }

    /** The app's identity as the access library and its notifications name it: the app name. */
    val appIdentifier: String
        get() = appName

    /**
     * Stored as a plain field, not through a delegate, so it may be null and is never checked by
     * the setter. Accepts null, which clears the override.
     */
    var currentUrlOverride: String? = null

    /**
     * Each constant carries a path relative to the assets root; buildImageUrl joins it to
     * assetsRoot with a single slash.
     */
    enum class BuildingImageType(val url: String) {
        /**
         * Paths have no leading slash. buildImageUrl adds the single slash between the root and
         * the path.
         */
        DASHBOARD("Android/BuildingImage/dashboard@3x.png"),
        BUILDING_ABOUT("Android/BuildingImage/about@3x.png"),
        PROPERTY_OWNER_LOGO("Android/PropertyOwnerLogo/PropertyOwnerLogo@3x.png"),
        BUILDING_LOGO_ABOUT("Android/buildingLogoAbout/buildingLogoAbout@3x.png"),
        GALLERY("Android/GalleryImage/gallery@3x.png");
    }

    /**
     * Set only through setEnvironment; no getter for it appears in this class.
     */
    enum class Environment {
        /**
         * The names are uppercase, so name gives "DEV", "STAGE" or "PROD".
         */
        DEV,
        STAGE,
        PROD;
    }

    /**
     * Exact, case-sensitive comparison against the stored app name; "OneMadison" would not match.
     */
    fun isOneMadison(): Boolean = appName == "onemadison"

    /**
     * This is an exact, case-sensitive match on appName, like isOneMadison.
     */
    fun isOneVanderbilt(): Boolean = appName == "onevanderbilt"

    /**
     * Identity comparison on the enum constant; a family that was never set does not equal SLG.
     */
    fun isSlgFamily(): Boolean = appFamily == AppFamily.SLG

    /** The alternate main-screen layout (no FAB animation, no bottom gradient), as the branding sets it. */
    fun isAlternateLayout(): Boolean = brandPlus.alternateLayout

    /** Round user photos (else square), as the branding sets it. */
    fun isRoundImageStyle(): Boolean = brandPlus.roundImages

    /**
     * Matches on the building name, not the app name, unlike isOneMadison and isOneVanderbilt.
     */
    /** A partner build (distributed by a partner, not the app's own store listing). */
    fun isPartnerFlavor(): Boolean = appDistribution == "partner"

    /**
     * This compares buildingName, not appName. The match is exact and case-sensitive.
     */
    fun isTestingClone(): Boolean = buildingName == "testing-clone"

    /** Whether the build offers mobile access at all. */
    fun isAccessSupported(): Boolean = accessFeatureAvailable

    // The null check covers the argument only; a null assets root is appended as the text "null".
    fun buildAssetUrl(url: String): String = "$assetsRoot/$url"

    fun buildImageUrl(buildingImageType: BuildingImageType): String = "$assetsRoot/${buildingImageType.url}"
}
