/*
 * Inflates the profile layout and collects its header views and contacts card into one holder
 * whose fields cannot change after construction. inflate only inflates and then hands the view to
 * bind. bind casts the root and then looks up each view in turn, throwing on the first one that is
 * not found. A caller therefore gets either a binding where every view is present or an exception.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.card.MaterialCardView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_profile (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class ProfileBinding private constructor(
    val root: CoordinatorLayout,
    val appBar: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val layoutHeader: FrameLayout,
    val imgUser: ImageView,
    val txtInitials: TextView,
    val imgCompany: ImageView,
    val cardViewContacts: MaterialCardView,
) {
    companion object {
        /**
         * JvmStatic lets Java call ProfileBinding.inflate without going through Companion;
         * JvmOverloads also generates the inflate(inflater) and inflate(inflater, parent)
         * overloads for Java callers.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ProfileBinding =
            bind(inflater.inflate(R.layout.fragment_profile, parent, attachToParent))

        /**
         * Also usable on a view inflated elsewhere, as long as its root and IDs match this layout.
         */
        @JvmStatic
        fun bind(view: View): ProfileBinding {
            // The cast throws ClassCastException when the given view is not a CoordinatorLayout,
            // before any lookup runs.
            val root = view as CoordinatorLayout
            // Lookups run in the order of the constructor's parameters. The first missing ID
            // throws a NullPointerException naming the resource through getResourceName, and the
            // later IDs are never searched.
            val appBar = view.findViewById<AppBarLayout>(R.id.app_bar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar))
            val collapsingToolbar = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.collapsing_toolbar))
            val layoutHeader = view.findViewById<FrameLayout>(R.id.layout_header)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layout_header))
            val imgUser = view.findViewById<ImageView>(R.id.img_user)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_user))
            val txtInitials = view.findViewById<TextView>(R.id.txt_initials)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_initials))
            val imgCompany = view.findViewById<ImageView>(R.id.img_company)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_company))
            val cardViewContacts = view.findViewById<MaterialCardView>(R.id.card_view_contacts)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_view_contacts))
            // Reached only when all seven lookups found their view, so none of the binding's
            // properties can be null.
            return ProfileBinding(root, appBar, collapsingToolbar, layoutHeader, imgUser, txtInitials, imgCompany, cardViewContacts)
        }
    }
}
