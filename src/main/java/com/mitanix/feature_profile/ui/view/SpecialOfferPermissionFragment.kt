package com.mitanix.feature_profile.ui.view

import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_profile.ui.viewmodel.SpecialOfferPermissionViewModel
import analytics.AnalyticsScreen
import databinding.SpecialOfferPermissionBinding
import res.Layouts
import usecase.DecidePrivacyPolicyUseCase

/**
 * Adds no behavior of its own; layout, screen config and view model type are all it supplies to
 * the base fragment.
 */
class SpecialOfferPermissionFragment : BaseFragment<SpecialOfferPermissionBinding>(Layouts.fragment_special_offer_permission) {
    override val screen: AnalyticsScreen = DecidePrivacyPolicyUseCase.SpecialOfferPermission
    override val viewModel by ProgressViewModel.viewModelWithArguments<SpecialOfferPermissionViewModel>(this)
}
