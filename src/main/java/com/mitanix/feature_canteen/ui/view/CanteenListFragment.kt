/*
 * Rebuilds the whole list each time the canteens emit, adding a header and a RecyclerView per
 * canteen, each with its own LunchMenuAdapter. Menu data and the expanded menu id live in the view
 * model. Any change to either is pushed into every adapter by showMenus, and menu taps go back to
 * onMenuClicked.
 */
package com.mitanix.feature_canteen.ui.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.canteen.lunchmenu.LunchMenuAdapter
import app.ui.builders.NavRequest
import canteens.CanteensNavigator
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_canteen.databinding.FragmentCanteenListBinding
import com.mitanix.feature_canteen.ui.viewmodel.CanteenListViewModel
import com.mitanix.swp.R
import org.koin.android.ext.android.get

/**
 * The canteens with today's menus: a canteen's name (a tap opens the canteen, code 1600) above its menus
 * ([LunchMenuAdapter]: a tapped menu opens with its description; past the limit a row opens the canteen).
 */
class CanteenListFragment : BaseFragment<FragmentCanteenListBinding>(R.layout.fragment_canteen_list) {

    override val screen = "canteen_list"

    override val viewModel by ProgressViewModel.viewModelWithArguments<CanteenListViewModel>(this)

    /**
     * Keyed by canteen id, in the order of the canteens list. It is emptied and refilled together
     * with the views, so no adapter of a removed canteen is left behind.
     */
    private val adapters = LinkedHashMap<Long, LunchMenuAdapter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigator = get<CanteensNavigator>()
        viewModel.canteens.observe(viewLifecycleOwner) { canteens ->
            binding.layoutCanteens.removeAllViews()
            adapters.clear()
            canteens.orEmpty().forEach { canteen ->
                val open = { navigator.navigateToCanteenItem(NavRequest(canteen)) }
                // The two other callbacks do nothing here. open is shared with the header, so both
                // lead to the canteen.
                val adapter = LunchMenuAdapter(viewModel::onMenuClicked, { _, _ -> }, { }, open, MENU_LIMIT, firebaseAnalytics)
                adapters[canteen.id] = adapter
                binding.layoutCanteens.addView(TextView(requireContext()).apply {
                    text = canteen.name
                    textSize = 20f
                    setPadding(0, 24, 0, 8)
                    setOnClickListener { open() }
                })
                binding.layoutCanteens.addView(RecyclerView(requireContext()).apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                })
            }
            // Pushes any menus already loaded into the new adapters at once. Without this call
            // they would stay empty until the next change to the menus or the selection.
            showMenus()
        }
        viewModel.menus.observe(viewLifecycleOwner) { showMenus() }
        viewModel.selectedMenuId.observe(viewLifecycleOwner) { showMenus() }
    }

    /**
     * A canteen with no entry in the menus map gets an empty list, and "no selection" is passed as
     * -1.
     */
    private fun showMenus() = adapters.forEach { (id, adapter) ->
        adapter.setMenus(viewModel.menus.value?.get(id).orEmpty(), viewModel.selectedMenuId.value ?: -1L)
    }

    private companion object {
        const val MENU_LIMIT = 3
    }
}
