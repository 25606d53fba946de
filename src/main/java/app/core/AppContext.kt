package app.core

import com.mitanix.baseapp.domain.entity.User
import repository.SignedInUserRepository

import android.content.Context
import org.koin.core.context.GlobalContext
import java.util.UUID

/**
 * The application's context outside of any screen, as App hands it to Koin at start.
 */
object AppContext {
    /**
     * The Context is resolved from Koin on every call. Before Koin has started,
     * GlobalContext.get() throws.
     */
    fun context(): Context = GlobalContext.get().get()

    /** The same object, for callers that read it as `AppContext.instance`. */
    val instance: AppContext get() = this

    /** This installation's id, made once and kept in the preferences; sent with the sign-in. */
    val deviceId: String
        get() {
            // This is a private file named "device". Clearing the app's data drops the id, so the
            // next read makes a new one.
            val preferences = context().getSharedPreferences("device", Context.MODE_PRIVATE)
            // The first read stores a random UUID. Later reads return that same value.
            return preferences.getString("device_guid", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_guid", it).apply() }
        }

    /** The same object, for callers that call `AppContext.instance()`. */
    fun instance(): AppContext = this

    fun getString(resId: Int): String = context().getString(resId)

    /** The signed-in user (invitations are sent in their language). */
    val user: User
        get() = checkNotNull(GlobalContext.get().get<SignedInUserRepository>().liveData.value) { "No signed-in user" }

    /** What the server is told about this client: the system and the app's package and version. */
    fun clientInfo(): String {
        val context = context()
        // A null versionName shows up as the text "null".
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // For example: "Android 14; app.pkg 2.3.1".
        return "Android ${android.os.Build.VERSION.RELEASE}; ${context.packageName} $version"
    }
}
