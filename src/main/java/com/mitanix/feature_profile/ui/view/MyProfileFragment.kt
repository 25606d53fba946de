/*
 * Hosts ProfileFragment in its container, shows the user's full name as the title, and opens the
 * edit screen from the info card. It also records in the view model whether the app bar is fully
 * expanded.
 */
package com.mitanix.feature_profile.ui.view

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_profile.ui.viewmodel.MyProfileViewModel
import com.mitanix.swp.R
import app.navigation.DashboardNavigator
import org.koin.android.ext.android.inject
import profile.databinding.MyProfileBinding

/**
 * My profile: the profile card (ProfileFragment) under the header, the user's name, and the card
 * that opens the edit screen. The avatar card's corners follow the header's state.
 */
class MyProfileFragment : BaseFragment<MyProfileBinding>(R.layout.my_profile) {
    override val viewModel by ProgressViewModel.viewModelWithArguments<MyProfileViewModel>(this)
    private val navigator: DashboardNavigator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added only on first creation; after a restore, the fragment manager brings
        // back the existing ProfileFragment itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, ProfileFragment()).commit()
        }
        viewModel.user.observe(viewLifecycleOwner) { binding.titleText.text = it?.fullName }
        binding.infoCard.setOnClickListener { navigator.navigateTo(R.id.editMyProfileFragment) }
        // offset is 0 only when the app bar is fully expanded; scrolling makes it negative.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            if (viewModel.isExpanded() != (offset == 0)) {
                viewModel.setExpanded(offset == 0)
                // invalidateAll makes the binding re-evaluate its expressions, so they pick up the
                // new expanded state.
                binding.invalidateAll()
            }
        })
    }
}
