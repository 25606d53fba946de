package tutorial.state

import android.content.SharedPreferences
import tutorial.model.TutorialName

/** Which tutorials the user has already been shown (kept across starts). */
class TutorialStateRepository(private val preferences: SharedPreferences) {
    /**
     * Keyed by the constant's name; this gives false for a tutorial never marked.
     */
    fun isShown(name: TutorialName) = preferences.getBoolean(name.name, false)

    fun setShown(name: TutorialName) = preferences.edit().putBoolean(name.name, true).apply()
}
