package com.mitanix.component_settings.domain.entity

/**
 * The site's feature settings, as the back end sends them (GET settings): the keys of the user's
 * sites for the access library, a feedback address and one module per feature. A feature whose
 * module is missing counts as off. Fields are nullable because the JSON is mapped reflectively.
 */
data class Settings @JvmOverloads constructor(
    val siteUserKeys: List<String>? = null,
    val feedbackEmail: String? = null,
    val modules: SettingsModules? = null,
) {
    val accessEnabled: Boolean get() = modules?.access?.enabled == true
    val forumEnabled: Boolean get() = modules?.community?.enabled == true
    val forumPostingEnabled: Boolean get() = modules?.community?.postingEnabled == true
    val facilityReportsEnabled: Boolean get() = modules?.facilityReports?.enabled == true
    val guestInvitationsEnabled: Boolean get() = modules?.guestInvitations?.enabled == true
    val parkingEnabled: Boolean get() = modules?.parking?.enabled == true
    val isSpecialOfferEnabled: Boolean get() = modules?.specialOffers?.enabled == true
}

/** One module per feature; null = the feature is off for the site. */
data class SettingsModules @JvmOverloads constructor(
    val access: BaseSettingsModule? = null,
    val community: CommunitySettingsModule? = null,
    val facilityReports: BaseSettingsModule? = null,
    val guestInvitations: BaseSettingsModule? = null,
    val parking: BaseSettingsModule? = null,
    val reservations: BaseSettingsModule? = null,
    val bookings: BaseSettingsModule? = null,
    val canteen: BaseSettingsModule? = null,
    val events: BaseSettingsModule? = null,
    val specialOffers: BaseSettingsModule? = null,
    val news: BaseSettingsModule? = null,
    val transport: BaseSettingsModule? = null,
)

/** A feature module that is only switched on or off. */
data class BaseSettingsModule(val enabled: Boolean)

/** The community (forum) module: on or off, and whether users may post. */
data class CommunitySettingsModule @JvmOverloads constructor(val enabled: Boolean, val postingEnabled: Boolean = enabled)
