package toolbar

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.mitanix.baseapp.ui.view.fragment.firstOf

/** A tab's root screen: its toolbar (if the layout has one) offers no way back. */
fun Fragment.setupRootToolbar() {
    // This does nothing when the view isn't created yet or holds no Toolbar.
    view?.firstOf(Toolbar::class.java)?.navigationIcon = null
}
