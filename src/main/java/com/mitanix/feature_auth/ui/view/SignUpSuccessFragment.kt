package com.mitanix.feature_auth.ui.view

import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_auth.R
import com.mitanix.feature_auth.databinding.FragmentSignUpSuccessBinding
import com.mitanix.feature_auth.ui.viewmodel.SignUpSuccessViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.Screen

/**
 * The sign-up success notice; its continue button goes on to the agreements and home.
 */
class SignUpSuccessFragment : BaseFragment<FragmentSignUpSuccessBinding>(R.layout.fragment_sign_up_success) {

    // The fragment arguments, when present, are handed to the view model
    override val viewModel: SignUpSuccessViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() },
    )

    /**
     * Identifies this screen to the base fragment.
     */
    override val screen = Screen.AuthSignUpSuccess

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnContinue.setOnClickListener { viewModel.onContinue() }
    }
}
