/*
 * Shows one paged list of events, whose kind comes from the EventListType that newInstance stores
 * in the fragment arguments for the view model. The list adapter sends each tapped item to the
 * view model. getEventPageKey turns an adapter position into a key from the view model's loaded
 * events. When the view is created, the fragment binds the offline screen to the view lifecycle
 * and replaces the content view's top padding with a dimension resource.
 */
package com.mitanix.feature_event.ui.view

import analytics.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import binding.FragmentEventListBinding
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.fragment.ScreenFragment
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.feature_event.R
import com.mitanix.feature_event.ui.adapter.EventListAdapter
import com.mitanix.feature_event.ui.viewmodel.EventListViewModel
import content.OfflineContentType
import event.model.EventListType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.PageAdapter
import screen.AppScreen
import widget.WidgetType

class EventListFragment :
    BaseFragment<FragmentEventListBinding>(R.layout.fragment_event_list),
    ScreenFragment {



    companion object {
        /**
         * The type is stored under "eventListType" in its toString form, so whatever reads that
         * argument must work with the string, not the enum.
         */
        fun newInstance(eventListType: EventListType): EventListFragment {
            return EventListFragment().apply {
                val params = bundleOf("eventListType" to eventListType.toString())
                arguments = params
            }
        }
    }

    /**
     * Backing value for isLoading; it starts false and changes only through that setter.
     */
    private var loading = false

    // The fragment arguments, if any, are handed to the view model as parameters
    override val viewModel: EventListViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    override val analyticsScreen: AnalyticsScreen = AppScreen.Events

    override val rootView: View? get() = view // the current view (a lazy one kept the first, destroyed view)

    override var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    /**
     * Built on first access, so viewModel and its type are resolved at that point.
     */
    override val listAdapter: EventListAdapter by lazy {
        EventListAdapter(viewModel.type.name) { item ->
            viewModel.onItemSelected(item)
        }
    }

    override val pageAdapter: PageAdapter by lazy { createPageAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The offline screen is initialised before it is tied to the view lifecycle owner below.
        initOfflineScreen()
        viewLifecycleOwner.setupOfflineScreen(
            OfflineScreenView.Mode.ONLY_OFFLINE_SCREEN,
            OfflineContentType.EVENT,
            true
        )

        view.findViewById<View>(R.id.content).apply {
            // context!! throws if the fragment has no context, which does not happen inside
            // onViewCreated. Only the top padding is replaced; left, right and bottom keep their
            // current values.
            val topPadding = this@EventListFragment.context!!.resources.getDimension(R.dimen.event_list_top_padding).toInt()
            setPadding(
                paddingLeft,
                topPadding,
                paddingRight,
                paddingBottom
            )
        }


    }

    override fun getEventPageKey(itemPosition : Int): Pair<WidgetType, Long>? {
        // getOrNull returns null instead of throwing, so an unloaded list or an out-of-range
        // position (for example 5 in a 3-item list) gives a null key.
        val id = viewModel.listState.events.value?.getOrNull(itemPosition)?.id ?: return null
        val key : Pair<WidgetType, Long> = WidgetType.EVENTS to id
        return key
    }

}
