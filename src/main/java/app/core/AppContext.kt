package app.core

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * The application's context outside of any screen, as App hands it to Koin at start.
 */
object AppContext {
    fun context(): Context = GlobalContext.get().get()
}
