// Stand-in for androidx.navigation:navigation-ui (NavigationUI), which no registry here serves.
// Only setupWithNavController(NavigationBarView, NavController): a tapped item navigates to the
// graph destination of the same id, and the item of the current destination is shown checked.
package androidx.navigation.ui

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView

object NavigationUI {
    @JvmStatic
    fun setupWithNavController(navigationBarView: NavigationBarView, navController: NavController) {
        navigationBarView.setOnItemSelectedListener { item ->
            if (navController.graph.findNode(item.itemId) == null) return@setOnItemSelectedListener false
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(navController.graph.startDestinationId, inclusive = false, saveState = true)
                .build()
            navController.navigate(item.itemId, null, options)
            true
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val menu = navigationBarView.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                // Only an exact id match checks an item here; NavigationUI also matches the
                // destination's parent graphs.
                if (item.itemId == destination.id) item.isChecked = true
            }
        }
    }
}
