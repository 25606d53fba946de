package repository

import android.content.SharedPreferences

/** The item last opened in a feature ([featureKey]), kept across starts; 0 when none was. */
class CanteenFlowRepository(private val featureKey: String, private val preferences: SharedPreferences) {
    /**
     * The key is per feature: featureKey "a" is stored under "a.last_item". apply() writes in the
     * background.
     */
    var lastItemId: Long
        get() = preferences.getLong("$featureKey.last_item", 0L)
        set(value) = preferences.edit().putLong("$featureKey.last_item", value).apply()
}
