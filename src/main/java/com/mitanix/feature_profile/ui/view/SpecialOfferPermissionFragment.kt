/*
 * Passes each control's events straight to SpecialOfferPermissionViewModel and keeps no state of
 * its own. The switch's value reaches the view model only through setNotificationChecked, and the
 * two buttons just trigger the view model's submit and dismiss actions.
 */
package com.mitanix.feature_profile.ui.view

import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_profile.ui.viewmodel.SpecialOfferPermissionViewModel
import analytics.AnalyticsScreen
import databinding.SpecialOfferPermissionBinding
import res.Layouts
import usecase.DecidePrivacyPolicyUseCase

/**
 * The special-offer opt-in: the switch, continue (sends it) and skip, wired to the view model as
 * the layout's data binding did.
 */
class SpecialOfferPermissionFragment : BaseFragment<SpecialOfferPermissionBinding>(Layouts.fragment_special_offer_permission) {
    override val screen: AnalyticsScreen = DecidePrivacyPolicyUseCase.SpecialOfferPermission
    override val viewModel by ProgressViewModel.viewModelWithArguments<SpecialOfferPermissionViewModel>(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener fires only when the checked state changes, so a switch that is never
        // toggled reports nothing.
        binding.notificationSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setNotificationChecked(checked) }
        binding.btnContinue.setOnClickListener { viewModel.submitPermission() }
        binding.btnSkip.setOnClickListener { viewModel.onDismiss() }
    }
}
