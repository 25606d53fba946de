/*
 * Tests ClickableListAdapter through an anonymous subclass labelled "users" whose rows are a
 * FrameLayout holding one titleText view, with every click request collected into requests.
 * Binding position 1 of a two-item list and clicking must yield one NavigationRequest for "ben" at
 * position 1 with the label as title. The request must also name the titleText view as a shared
 * element. After onViewRecycled, a click must add no request.
 */
package app.ui.builders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.mitanix.swp.R
import navigation.NavigationRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // App itself is not in the build yet
class ClickableListAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val requests = mutableListOf<NavigationRequest>()

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Items are plain strings that count as the same item and the same contents when the strings
     * are equal.
     */
    private val adapter = object : ClickableListAdapter(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(a: String, b: String) = a == b
        override fun areContentsTheSame(a: String, b: String) = a == b
    }) {
        override fun getLabel() = "users"
        // Listing titleText here is what makes that view the shared element in the request.
        override fun getClickableIds(): List<*> = listOf(R.id.titleText)
        // The cast throws ClassCastException if the adapter passes anything other than a
        // NavigationRequest.
        override fun getClickListener(): Function1<Any?, Any?> = { request: Any? -> requests += request as NavigationRequest }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            Holder(FrameLayout(context).apply { addView(TextView(context).apply { id = R.id.titleText }) })
    }

    @Test
    fun aClickedRowAsksToOpenItsItemWithTheSharedTitle() {
        @Suppress("UNCHECKED_CAST")
        (adapter as androidx.recyclerview.widget.ListAdapter<String, *>).submitList(listOf("anna", "ben"))
        // The parent is a throwaway FrameLayout; the holder is never attached to it.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 1)

        holder.itemView.performClick()

        val request = requests.single()
        assertEquals("ben", request.getItem())
        assertEquals(1, request.getPosition())
        assertEquals("users", request.getTitle())
        val title = holder.itemView.findViewById<View>(R.id.titleText)
        // The transition name "titleText_users_1" is built from the view's id name, the label and
        // the bound position.
        assertEquals(mapOf(title to "titleText_users_1"), request.getExtras()!!.sharedElements)

        // Recycling must unhook the click, so the click after it leaves the count at 1.
        adapter.onViewRecycled(holder)
        holder.itemView.performClick()
        assertEquals(1, requests.size)
    }
}
