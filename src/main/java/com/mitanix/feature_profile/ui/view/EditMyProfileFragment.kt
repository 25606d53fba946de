/*
 * Wires the edit screen to EditMyProfileViewModel. Country names feed the country field's
 * dropdown, and each save result from the view model sets or clears the phone field's error before
 * the fragment decides whether to pop back.
 */
package com.mitanix.feature_profile.ui.view

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.navigation.fragment.findNavController
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_profile.ui.viewmodel.EditMyProfileViewModel
import com.mitanix.swp.R
import profile.databinding.EditMyProfileBinding
import viewmodel.ProfileEditViewModel.EditProfileResult

/** Edit my profile: a save goes back to my profile; a refused one shows why under the phone field. */
class EditMyProfileFragment : BaseFragment<EditMyProfileBinding>(R.layout.edit_my_profile) {
    override val viewModel by ProgressViewModel.viewModelWithArguments<EditMyProfileViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back icon pops this screen without saving.
        binding.backIcon.setOnClickListener { findNavController().popBackStack() }
        viewModel.countries.observe(viewLifecycleOwner) {
            // Each new country list replaces the adapter, so the dropdown shows the latest list in
            // the platform's one-line item layout.
            binding.countryInput.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, it))
        }
        // An ErrorMessage shows its own text and Failed shows a generic text. Any other result,
        // Success included, clears the error, so an old message does not stay after a retry.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            binding.phoneLayout.error = when (result) {
                is EditProfileResult.ErrorMessage -> result.errorMessage
                is EditProfileResult.Failed -> getString(R.string.generic_error)
                else -> null
            }
            // Only Success leaves the screen; after an error the user stays to correct the phone.
            if (result is EditProfileResult.Success) findNavController().popBackStack()
        }
    }
}
