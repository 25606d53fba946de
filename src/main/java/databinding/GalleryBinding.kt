/*
 * Gives typed access to the gallery dialog's root and four views: the pager, the toolbar, and the
 * title and description texts. inflate hands the layout to bind, which finds each view or throws,
 * naming the first missing id, before the private constructor runs.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.mitanix.swp.R

/**
 * View binding of layout gallery_dialog (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class GalleryBinding private constructor(
    val root: FrameLayout,
    val viewPager: ViewPager2,
    val toolbar: Toolbar,
    val txtTitle: TextView,
    val txtDescription: TextView,
) {
    companion object {
        /**
         * Java calls inflate statically, with overloads for the defaulted parent and attach flag.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): GalleryBinding =
            bind(inflater.inflate(R.layout.gallery_dialog, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): GalleryBinding {
            // The root must be a FrameLayout; any other class throws ClassCastException before any
            // lookup.
            val root = view as FrameLayout
            val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager))
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
            val txtTitle = view.findViewById<TextView>(R.id.txt_title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_title))
            val txtDescription = view.findViewById<TextView>(R.id.txt_description)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_description))
            // txtTitle and txtDescription share a type, so swapping them here would compile and
            // show each text in the other's view.
            return GalleryBinding(root, viewPager, toolbar, txtTitle, txtDescription)
        }
    }
}
