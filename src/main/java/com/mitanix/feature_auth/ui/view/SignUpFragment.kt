package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_auth.R
import com.mitanix.feature_auth.databinding.FragmentSignUpBinding
import com.mitanix.feature_auth.ui.viewmodel.SignUpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.Screen

/**
 * Sign-up form: the continue button submits email and password, and errors from the view model
 * appear under the email field.
 */
class SignUpFragment : BaseFragment<FragmentSignUpBinding>(R.layout.fragment_sign_up) {

    // The fragment arguments, when present, are handed to the view model
    override val viewModel: SignUpViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() },
    )

    override val screen = Screen.AuthSignUp

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeErrors()
    }

    private fun bindListeners() {
        binding.btnContinue.setOnClickListener(::onContinueClicked)
        // One listener is shared by both inputs, and it only reacts when a view gains focus.
        val listener = View.OnFocusChangeListener(::onFocusChanged)
        binding.emailInput.onFocusChangeListener = listener
        binding.passwordInput.onFocusChangeListener = listener
    }

    private fun onContinueClicked(view: View) {
        submitSignUp()
    }

    private fun submitSignUp() {
        // Text is read at click time and passed to the view model as is, with no trimming or
        // checks here.
        viewModel.signUp(
            binding.emailInput.text.toString(),
            binding.passwordInput.text.toString(),
        )
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The scroll is posted 300 ms later so it runs after focus has settled; scrolling to
            // Int.MAX_VALUE on both axes clamps to the bottom of the content.
            // The scroll view is taken now: the screen may be gone (its binding with it) when the scroll runs.
            val scrollView = binding.scrollViewContent
            scrollView.postDelayed(
                { scrollView.smoothScrollTo(Int.MAX_VALUE, Int.MAX_VALUE) },
                300,
            )
        }
    }

    private fun observeErrors() {
        viewModel.errorMessageRes.observe(viewLifecycleOwner) {
            // A null resource id clears the error on the email layout; only the email field ever
            // shows the message.
            binding.emailInputLayout.error = it?.let { getString(it) }
        }
    }
}
