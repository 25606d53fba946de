/*
 * Names the keys the app stores preference values under; each constant carries the literal string
 * that getKey returns.
 */
package model

/** Keys of the values the app keeps in its preferences. */
enum class PreferenceKey(private val key: String) {
    DEFAULT_SITE("default_site"),
    DEFAULT_SITE_TIMEZONE("default_site_timezone"),
    BLE_MOBILE_ACCESS_ENABLED("ble_mobile_access_enabled"),
    CLOSED_ACTIVE_LICENSE_PLATE_WARNING("closed_active_license_plate_warning"),
    CLOSED_LICENSE_PLATE_WARNING("closed_license_plate_warning"),
    CLOSED_NFC_PAYMENT_WARNING("closed_nfc_payment_warning"),
    CLOSED_USER_NOT_APPROVED_WARNING("closed_user_not_approved_warning"),
    LUNCH_MENUS_ALWAYS_VISIBLE_ENABLED("lunch_menus_always_visible_enabled"),
    SPECIAL_OFFER_PERMISSION_SHOWN("special_offer_permission_shown");

    /**
     * Returns the stored key string, not the enum name, so renaming a constant keeps saved values
     * readable.
     */
    fun getKey(): String = key
}
