package com.mitanix.component_settings.domain.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * The site's feature settings, as the back end sends them (GET settings): the keys of the user's
 * sites for the access library, a feedback address, whether door access is on, and one module per
 * feature. A feature whose module is missing counts as off. The JSON is mapped reflectively (Gson),
 * so the fields are nullable.
 */
data class Settings @JvmOverloads constructor(
    @SerializedName("site_user_keys") val siteUserKeys: List<String>? = null,
    @SerializedName("feedback_email") val feedbackEmail: String? = null,
    @SerializedName("modules") val modules: SettingsModules? = null,
    @SerializedName("access_enabled") val accessEnabled: Boolean = false,
    /** The access-control vendor of the site's cards (a [app.cards.CardProvider] name); null = none. */
    @SerializedName("card_provider") val cardProvider: String? = null,
    /** Whether the profile asks for the user's country. */
    @SerializedName("country_enabled") val isCountryEnabled: Boolean = false,
) {
    /**
     * Each flag is false when modules, the module or its flag is null; only an explicit true turns
     * it on.
     */
    val forumEnabled: Boolean get() = modules?.community?.enabled == true
    val forumPostingEnabled: Boolean get() = modules?.community?.postingEnabled == true
    val facilityReportsEnabled: Boolean get() = modules?.facilityReports?.enabled == true
    val guestInvitationsEnabled: Boolean get() = modules?.guestInvitations?.enabled == true
    val parkingEnabled: Boolean get() = modules?.parking?.enabled == true
    val isSpecialOfferEnabled: Boolean get() = modules?.specialOffers?.enabled == true
    /**
     * The community and forum flags are both forumEnabled, and so are the market and news flags
     * below.
     */
    val isCommunityEnabled: Boolean get() = forumEnabled
    val isForumEnabled: Boolean get() = forumEnabled
    /** The market and the news are sections of the community. */
    val isMarketEnabled: Boolean get() = forumEnabled
    val isNewsEnabled: Boolean get() = forumEnabled
    /**
     * Reads the top-level "access_enabled", not the access module; isMobileAccessEnabled reads the
     * module, so the two can differ.
     */
    val isAccessEnabled: Boolean get() = accessEnabled
    val isMobileAccessEnabled: Boolean get() = modules?.access?.enabled == true
    val isParkingEnabled: Boolean get() = parkingEnabled
    /**
     * Parking counts have no switch of their own: they follow the parking module.
     */
    val isParkingCountsEnabled: Boolean get() = parkingEnabled
    val isReservationsEnabled: Boolean get() = modules?.reservations?.enabled == true
    val isPollsEnabled: Boolean get() = modules?.polls?.enabled == true

    /**
     * Badges are allowed only with the badge module present and enabled; required is read on its
     * own, so it can be true while enabled is false.
     */
    fun isBadgeAllowed(): Boolean = modules?.badges?.enabled == true

    fun isBadgeRequired(): Boolean = modules?.badges?.required == true

    /** Whether a validated badge the app has activated counts as expired (the badge module's expiry check). */
    fun isExpiryCheckEnabled(): Boolean = modules?.badges?.expiryCheck == true

    /** Whether parking needs a licence plate (the parking module's "required"). */
    val isLicensePlateRequired: Boolean get() = modules?.parking?.required == true
}

/** One module per feature; null = the feature is off for the site. */
data class SettingsModules @JvmOverloads constructor(
    @SerializedName("access") val access: BaseSettingsModule? = null,
    @SerializedName("community") val community: CommunitySettingsModule? = null,
    @SerializedName("facility_reports") val facilityReports: BaseSettingsModule? = null,
    @SerializedName("guest_invitations") val guestInvitations: BaseSettingsModule? = null,
    @SerializedName("parking") val parking: BaseSettingsModule? = null,
    @SerializedName("reservations") val reservations: BaseSettingsModule? = null,
    @SerializedName("booking") val booking: BaseSettingsModule? = null,
    @SerializedName("canteen") val canteen: BaseSettingsModule? = null,
    @SerializedName("events") val events: BaseSettingsModule? = null,
    @SerializedName("special_offers") val specialOffers: BaseSettingsModule? = null,
    @SerializedName("polls") val polls: BaseSettingsModule? = null,
    @SerializedName("public_transport") val publicTransport: BaseSettingsModule? = null,
    @SerializedName("badges") val badges: BadgeSettingsModule? = null,
)

/** The badge module: whether users may hold badges, and whether one is required. */
data class BadgeSettingsModule(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("required") val required: Boolean = false,
    @SerializedName("expiry_check") val expiryCheck: Boolean = false,
)

/** A feature module that is only switched on or off. */
data class BaseSettingsModule @JvmOverloads constructor(@SerializedName("enabled") val enabled: Boolean, @SerializedName("required") val required: Boolean = false)

/** The community (forum) module: on or off, and whether users may post. */
@JsonAdapter(CommunitySettingsModuleDeserializer::class)
data class CommunitySettingsModule @JvmOverloads constructor(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("posting_enabled") val postingEnabled: Boolean = enabled,
)

/** Reads the community module so that a missing "posting_enabled" follows "enabled". */
private class CommunitySettingsModuleDeserializer : JsonDeserializer<CommunitySettingsModule> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CommunitySettingsModule {
        val obj = json.asJsonObject
        // Gson does not apply Kotlin default arguments, so without this deserializer a missing
        // "posting_enabled" would read as false. A missing or null "enabled" counts as false.
        val enabled = obj.get("enabled")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        // Example: {"enabled": true} gives (true, true); {"enabled": true, "posting_enabled":
        // false} gives (true, false); {} gives (false, false).
        val postingEnabled = obj.get("posting_enabled")?.takeUnless { it.isJsonNull }?.asBoolean ?: enabled
        return CommunitySettingsModule(enabled, postingEnabled)
    }
}
