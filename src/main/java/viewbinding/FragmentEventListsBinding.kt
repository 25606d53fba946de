package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.mitanix.swp.R

/**
 * View binding of layout fragment_event_lists (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentEventListsBinding private constructor(
    val root: LinearLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
) {
    companion object {
        /**
         * JvmOverloads gives Java callers the shorter inflate forms, with no parent and no
         * attaching.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentEventListsBinding =
            bind(inflater.inflate(R.layout.fragment_event_lists, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentEventListsBinding {
            // The layout's root must be a LinearLayout; any other root throws ClassCastException.
            val root = view as LinearLayout
            // A missing view throws an exception naming the id's resource name, instead of leaving
            // a null field.
            val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_layout))
            val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager))
            return FragmentEventListsBinding(root, tabLayout, viewPager)
        }
    }
}
