package tutorial

import android.content.SharedPreferences

/** How far the user got through the app's walkthrough: the page reached and whether it is done (kept across starts). */
class TutorialProgressRepository(private val preferences: SharedPreferences) {
    /**
     * The page is 0 until one is stored; apply is read back at once but written to disk later.
     */
    var page: Int
        get() = preferences.getInt("walkthrough_page", 0)
        set(value) = preferences.edit().putInt("walkthrough_page", value).apply()

    /**
     * This is false until set.
     */
    var finished: Boolean
        get() = preferences.getBoolean("walkthrough_finished", false)
        set(value) = preferences.edit().putBoolean("walkthrough_finished", value).apply()
}
