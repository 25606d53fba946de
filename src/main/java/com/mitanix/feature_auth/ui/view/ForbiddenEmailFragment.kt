package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_auth.databinding.FragmentForbiddenEmailBinding
import com.mitanix.feature_auth.ui.viewmodel.ForbiddenEmailViewModel
import com.mitanix.swp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.Screen

/** The screen for an address whose domain may not sign in: a notice and the way back. */
class ForbiddenEmailFragment : BaseFragment<FragmentForbiddenEmailBinding>(R.layout.fragment_forbidden_email) {

    override val viewModel: ForbiddenEmailViewModel by viewModel()

    override val screen = Screen.AuthForbiddenEmail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is the only action here; the view model decides where it leads.
        binding.btnBack.setOnClickListener { viewModel.goBack() }
    }
}
