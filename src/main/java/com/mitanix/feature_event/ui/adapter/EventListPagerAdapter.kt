/*
 * setItems replaces the pages and redraws them. Item ids come from each page's screen ordinal, so
 * FragmentStateAdapter reuses a page's fragment across updates while that screen stays in the
 * list.
 */
package com.mitanix.feature_event.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mitanix.feature_event.ui.view.EventListFragment
import com.mitanix.feature_event.ui.viewmodel.EventListsViewModel

/** The events screen's tabs: one event list per page; a page is kept by its list type. */
class EventListPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var pages: List<EventListsViewModel.Page> = emptyList()

    fun setItems(items: List<EventListsViewModel.Page>) {
        pages = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = pages.size

    override fun createFragment(position: Int) = EventListFragment.newInstance(pages[position].screen)

    override fun getItemId(position: Int) = pages[position].screen.ordinal.toLong()

    /**
     * Must agree with getItemId: the fragment of an id whose screen has left the list is removed.
     */
    override fun containsItem(itemId: Long) = pages.any { it.screen.ordinal.toLong() == itemId }
}
