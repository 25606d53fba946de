package tabs

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.mitanix.baseapp.ui.activity.BaseActivity
import com.mitanix.swp.R

/** A screen with its own toolbar (id toolbar), carrying the menu [getToolbarLayoutId]. */
interface AppBarFragment {
    fun getToolbarLayoutId(): Int?

    fun attachAppBar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar) ?: return
        // Cleared first so repeated calls do not stack menu copies. A null id leaves the toolbar
        // with no menu.
        toolbar.menu.clear()
        getToolbarLayoutId()?.let { toolbar.inflateMenu(it) }
    }

    /** Gives the toolbar the activity's chrome (the back arrow when there is somewhere to go back to). */
    fun updateAppBar() {
        // Throws ClassCastException if the implementer is not a Fragment.
        val toolbar = (this as Fragment).view?.findViewById<Toolbar>(R.id.toolbar) ?: return
        (activity as? BaseActivity)?.configureToolbar(toolbar)
    }
}
