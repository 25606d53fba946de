package app.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.core.AppContext

/** State of the system services the access needs. */
object SystemServiceChecks {
    /** Whether the device has a network connection with internet access. */
    fun isServiceEnabled(): Boolean {
        val manager = AppContext.context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one without known capabilities, counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // INTERNET means the network claims internet access, not that a connection was validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
