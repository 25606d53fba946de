package appbar

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import analytics.AnalyticsScreen
import com.mitanix.swp.R

/** A screen with its own toolbar: [titleRes] as its title and a close button (back); [tracker] names the screen. */
interface AppBarDelegate {
    val titleRes: Int?
    val tracker: AnalyticsScreen

    fun setupAppBar(fragment: Fragment, view: View) {
        // A layout without R.id.toolbar leaves the screen untouched.
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar) ?: return
        toolbar.setNavigationIcon(R.drawable.ic_close)
        // Going through the dispatcher lets registered back callbacks run before the default back
        // handling.
        toolbar.setNavigationOnClickListener { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }
        refreshAppBar(fragment)
    }

    /** Sets the title again (the screen is back on top). */
    fun refreshAppBar(fragment: Fragment) {
        val toolbar = fragment.view?.findViewById<Toolbar>(R.id.toolbar) ?: return
        // A null titleRes keeps whatever title the toolbar already has.
        titleRes?.let { toolbar.setTitle(it) }
    }
}
