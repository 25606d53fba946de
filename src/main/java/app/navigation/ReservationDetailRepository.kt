package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigator

/**
 * The main activity's navigator: opens graph destinations in the activity's NavHostFragment.
 * AppActivity attaches its NavController when it is created.
 */
class ReservationDetailRepository {

    /**
     * Null until an activity attaches it.
     */
    var navController: NavController? = null

    /** Opens [destinationId]; does nothing while no activity is attached or the graph lacks it. */
    fun navigateTo(destinationId: Int, args: Bundle? = null, extras: Navigator.Extras? = null): Boolean {
        val controller = navController ?: return false
        // Checking first turns an unknown destination into false instead of the
        // IllegalArgumentException that navigate throws.
        if (controller.graph.findNode(destinationId) == null) return false
        controller.navigate(destinationId, args, null, extras)
        return true
    }
}
