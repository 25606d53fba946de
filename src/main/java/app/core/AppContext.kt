package app.core

import android.content.Context
import org.koin.core.context.GlobalContext
import java.util.UUID

/**
 * The application's context outside of any screen, as App hands it to Koin at start.
 */
object AppContext {
    fun context(): Context = GlobalContext.get().get()

    /** The same object, for callers that read it as `AppContext.instance`. */
    val instance: AppContext get() = this

    /** This installation's id, made once and kept in the preferences; sent with the sign-in. */
    val deviceId: String
        get() {
            val preferences = context().getSharedPreferences("device", Context.MODE_PRIVATE)
            return preferences.getString("device_guid", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_guid", it).apply() }
        }
}
