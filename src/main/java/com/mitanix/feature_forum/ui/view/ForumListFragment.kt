package com.mitanix.feature_forum.ui.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forum.model.ForumItem
import app.forum.model.ForumItemType
import app.ui.TextRowAdapter
import app.ui.builders.NavRequest
import com.mitanix.swp.R
import forums.ForumsNavigator
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import postdata.ContentEntry
import posts.ContentListRepository

/** The dashboard's list of one kind of forum item ([kind], its path segment; community: every kind), as Koin names it. */
internal fun Fragment.forumList(kind: String): ContentListRepository = get(named(
    mapOf("community" to "forumListRepository", "news" to "newsListRepository", "posts" to "postListRepository",
        "markets" to "marketListRepository", "special-offers" to "offersListRepository").getValue(kind)))

/**
 * The forum (code 705 with argument forumListType, one kind of item; without it every kind): a row per
 * item, a tap opens it (code 32); the button writes a new post (code 904).
 */
class ForumListFragment : Fragment(R.layout.fragment_forum_list) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigator = get<ForumsNavigator>()
        // The argument is an enum name turned into its path segment; valueOf throws for an unknown
        // name. Without it, community lists every kind.
        val list = forumList(arguments?.getString("forumListType")?.let { ForumItemType.valueOf(it).apiName } ?: "community")
        // A row is the title and text on two lines, a null one left out.
        val adapter = TextRowAdapter<ContentEntry>({ _, item -> listOfNotNull(item.title, item.text).joinToString("\n") }) { entry ->
            val type = ForumItemType.entries.first { it.apiName == entry.kind }
            navigator.navigateToForumListItem32(NavRequest(ForumItem(entry.id!!, type, entry.title, entry.text, emptyList())))
        }
        view.findViewById<RecyclerView>(R.id.forum_list).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // A null list (not loaded or failed) shows as empty.
        list.items.observe(viewLifecycleOwner) { adapter.submit(it.orEmpty()) }
        // The list is read each time the view is made.
        list.refresh()
        view.findViewById<View>(R.id.btn_forum_new_post).setOnClickListener { navigator.navigateTo904() }
    }
}
