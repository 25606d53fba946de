package logging

import timber.log.Timber

/** The app's log: debug messages and caught errors go to Timber. */
object Logger {
    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)
}
