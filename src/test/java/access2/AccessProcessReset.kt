package access2

import app.card2.CardManager
import app.config.BuildingConfig
import com.mitanix.library_access.SharryAccess

/**
 * The access library's singletons outlive one test's App (one JVM runs many tests): this puts them
 * back to a new process's state, so the App under test starts the library itself and CardManager
 * takes that App's API on first use (a test's back end listens on its own port).
 */
object AccessProcessReset {
    fun reset() {
        BuildingConfig.currentUrlOverride = null
        SharryAccess::class.java.getDeclaredField("accessConfig").apply { isAccessible = true }.set(SharryAccess, null)
        val lazy = CardManager::class.java.getDeclaredField("accessApiLazy").apply { isAccessible = true }.get(null)
        val provider = Class.forName("app.card2.AccessApiProvider").getField("INSTANCE").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, provider)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }
}
