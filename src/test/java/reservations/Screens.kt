package reservations

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import booking.waitFor
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.Assert.assertEquals

/** The visible texts under this view, in layout order. */
fun View.shownTexts(): List<String> {
    // An invisible or gone view hides its whole subtree. Visibility is checked only from this view
    // down.
    if (visibility != View.VISIBLE) return emptyList()
    // Blank texts are left out.
    val own = (this as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
    val children = (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).shownTexts() } }.orEmpty()
    return listOfNotNull(own) + children
}

/** Taps the first visible view showing [text] (or the nearest clickable view holding it), as a finger would, once it shows. */
fun View.tap(text: String) {
    waitFor { find(text) != null }
    // Throws if the text disappeared between the wait and the search, listing what is shown
    // instead.
    var view: View? = find(text) ?: throw AssertionError("no $text in ${shownTexts()}")
    // Climbs to the nearest clickable ancestor. If there is none, view ends up null and !! throws.
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
}

private fun View.find(text: String): View? {
    if (visibility != View.VISIBLE) return null
    if (this is TextView && this.text.toString() == text) return this
    return (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(text) } }
}

/** Scrolls the dashboard down from its top, a little at a time, until [text] shows (its widgets load meanwhile). */
fun View.scrollTo(text: String) {
    // Starts from the top, so the search covers the whole dashboard.
    findViewById<RecyclerView>(R.id.dashboardRecyclerView)?.scrollToPosition(0)
    waitFor {
        (text in shownTexts()).also { shown -> if (!shown) findViewById<RecyclerView>(R.id.dashboardRecyclerView)?.scrollBy(0, 100) }
    }
}

/** The view of the main activity's current screen, once it is the graph's [destination]. */
fun AppActivity.screen(destination: Int): View {
    waitFor { navController.currentDestination?.id == destination }
    // Compares resource names, so a wrong destination shows readable names instead of ints.
    assertEquals(resources.getResourceEntryName(destination), navController.currentDestination?.id?.let { resources.getResourceEntryName(it) })
    return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
}
