package base

import android.app.Application
import android.graphics.drawable.Drawable
import java.util.Locale

/**
 * The application base: what the app supplies to the shared code (its main activity and action
 * service, API credentials, storage key, locale, background and log database key).
 */
abstract class BaseApplication : Application() {

    abstract fun getActionServiceClass(): Class<*>

    abstract fun getApiSecret(): String

    abstract fun getApiToken(): String

    abstract fun getMainActivityClass(): Class<*>

    abstract fun getBackgroundDrawable(): Drawable

    abstract fun getStorageKey(): String

    abstract fun getAppLocale(): Locale

    abstract val logDatabaseKey: String

    override fun onCreate() {
        // Set before super.onCreate(), so code run during the base setup can already reach
        // instance.
        instance = this
        super.onCreate()
    }

    companion object {
        /** The running application, set when it is created. */
        @JvmStatic
        lateinit var instance: BaseApplication
            /**
             * Only this class assigns it. Reading it before onCreate throws
             * UninitializedPropertyAccessException.
             */
            private set
    }
}
