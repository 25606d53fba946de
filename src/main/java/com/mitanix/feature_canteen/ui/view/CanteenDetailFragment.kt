/*
 * Binds the detail screen to CanteenDetailViewModel: the name and the day label follow their live
 * data, and the menu list is redrawn from scratch whenever its inputs change. The day buttons hand
 * the adjacent day to the view model, and tapping a menu opens the meal screen with a CanteenItem
 * built from that menu.
 */
package com.mitanix.feature_canteen.ui.view

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import canteen.model.CanteenItem
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_canteen.databinding.FragmentCanteenDetailBinding
import com.mitanix.feature_canteen.ui.viewmodel.CanteenDetailViewModel
import com.mitanix.swp.R
import formatting.NumberFormats

/**
 * One canteen (codes 17 and 1600, argument canteenItemId; without it the canteen opened last): its menus of a
 * day, today's first, the day before or after on a tap; a meal opens on its own screen (favourites marked).
 * "All canteens" opens the canteens' list.
 */
class CanteenDetailFragment : BaseFragment<FragmentCanteenDetailBinding>(R.layout.fragment_canteen_detail) {

    override val screen = "canteen_detail"

    override val viewModel by ProgressViewModel.viewModelWithArguments<CanteenDetailViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a positive canteen id there is no canteen whose other days could be loaded, so
        // both day buttons are hidden.
        val known = viewModel.canteenId > 0
        binding.btnPreviousDay.isVisible = known
        binding.btnNextDay.isVisible = known
        viewModel.canteen.observe(viewLifecycleOwner) { binding.txtCanteenName.text = it?.name }
        viewModel.day.observe(viewLifecycleOwner) {
            // LocalDate.toDate gives midnight of that day in the default time zone, and the flags
            // show the weekday and date in the device's locale.
            binding.txtCanteenDay.text = DateUtils.formatDateTime(requireContext(), it.toDate().time, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE)
        }
        // The !! relies on day starting as today in the view model, so it always holds a value
        // before any tap.
        binding.btnPreviousDay.setOnClickListener { viewModel.onDayChosen(viewModel.day.value!!.minusDays(1)) }
        binding.btnNextDay.setOnClickListener { viewModel.onDayChosen(viewModel.day.value!!.plusDays(1)) }
        binding.btnCanteenAll.setOnClickListener { findNavController().navigate(R.id.canteenListFragment) }
        viewModel.menus.observe(viewLifecycleOwner) { showMenus() }
        viewModel.descriptions.observe(viewLifecycleOwner) { showMenus() }
        viewModel.favorites.observe(viewLifecycleOwner) { showMenus() }
    }

    private fun showMenus() {
        val menus = viewModel.menus.value
        binding.layoutCanteenMenus.removeAllViews()
        // A null list (not yet loaded) shows nothing, while an empty list shows the no-menus
        // message.
        if (menus?.isEmpty() == true) binding.layoutCanteenMenus.addView(TextView(requireContext()).apply { setText(R.string.canteen_no_menus) })
        menus.orEmpty().forEach { menu ->
            val line = listOfNotNull(menu.title, menu.price?.let(NumberFormats.currencyFormat()::format)).joinToString(" · ")
            binding.layoutCanteenMenus.addView(TextView(requireContext()).apply {
                text = if (menu.id in viewModel.favorites.value.orEmpty()) getString(R.string.canteen_favorite_mark, line) else line
                setPadding(0, 16, 0, 16)
                setOnClickListener {
                    // The rendered description goes back to plain text through toString, which
                    // drops its formatting. A menu without a description passes null.
                    val meal = CanteenItem(menu.id, viewModel.canteenId, menu.title, viewModel.descriptions.value?.get(menu.id)?.toString(), menu.price)
                    findNavController().navigate(R.id.canteenItemFragment, bundleOf("canteenItem" to meal))
                }
            })
        }
    }
}
