package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_auth.databinding.FragmentSignInBinding
import com.mitanix.feature_auth.ui.viewmodel.SignInViewModel
import com.mitanix.swp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.Screen

/**
 * The sign-in screen (the profile tab opens it when signed out): an e-mail address and continue;
 * the address's rule or the server's message shows under the field. Opened with the SSO page's
 * result (`ssoUuidResult`), its view model ends that sign-in.
 */
class SignInFragment : BaseFragment<FragmentSignInBinding>(R.layout.fragment_sign_in) {

    // The fragment arguments, when present, are handed to the view model
    override val viewModel: SignInViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() },
    )

    override val screen = Screen.AuthSignIn

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.email.observe(viewLifecycleOwner) {
            // The saved address fills the field only while it is empty, so it never overwrites
            // what the user typed.
            if (binding.emailInput.text.isNullOrEmpty() && it != null) binding.emailInput.setText(it)
        }
        // The raw text is passed; the view model trims it.
        binding.btnContinue.setOnClickListener { viewModel.signIn(binding.emailInput.text.toString()) }
        binding.btnSignUp.setOnClickListener { viewModel.signUp() }
        // Both error sources write to the same view, so whichever changed last is shown.
        viewModel.errorMessageRes.observe(viewLifecycleOwner) { showError(binding.error, it?.let(::getString)) }
        viewModel.errorMessage.observe(viewLifecycleOwner) { showError(binding.error, it) }
    }
}

/** Shows [message] in [view], or hides the view when there is none. */
internal fun showError(view: TextView, message: String?) {
    view.text = message
    // A message of only spaces counts as none and hides the view too.
    view.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
}
