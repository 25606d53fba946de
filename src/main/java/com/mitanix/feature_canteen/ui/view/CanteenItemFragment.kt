/*
 * Fills the meal screen once from the view model's canteenItem and keeps only the favourite button
 * live. Both buttons hand their taps to CanteenItemViewModel.
 */
package com.mitanix.feature_canteen.ui.view

import android.os.Bundle
import android.view.View
import canteen.viewmodel.CanteenItemViewModel
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_canteen.databinding.FragmentCanteenItemBinding
import com.mitanix.swp.R
import formatting.NumberFormats

/** One meal (argument canteenItem): its name, price and description; it is made a favourite or no longer one; its canteen opens (code 1600). */
class CanteenItemFragment : BaseFragment<FragmentCanteenItemBinding>(R.layout.fragment_canteen_item) {

    override val screen = "canteen_item"

    override val viewModel by ProgressViewModel.viewModelWithArguments<CanteenItemViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item may be null; in that case the title, price and description stay empty instead
        // of failing.
        val meal = viewModel.canteenItem
        binding.txtMealTitle.text = meal?.title
        binding.txtMealPrice.text = meal?.price?.let(NumberFormats.currencyFormat()::format)
        binding.txtMealDescription.text = meal?.description
        viewModel.isFavorite.observe(viewLifecycleOwner) {
            // The label names the action: remove when the meal is already a favourite, add
            // otherwise. It switches each time isFavorite emits.
            binding.btnMealFavorite.setText(if (it) R.string.canteen_favorite_remove else R.string.canteen_favorite_add)
        }
        binding.btnMealFavorite.setOnClickListener { viewModel.onFavoriteClicked() }
        binding.btnMealCanteen.setOnClickListener { viewModel.onCanteenClicked() }
    }
}
