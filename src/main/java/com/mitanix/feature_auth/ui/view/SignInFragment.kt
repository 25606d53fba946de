package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mitanix.feature_auth.ui.viewmodel.SignInViewModel
import com.mitanix.swp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The sign-in screen (the profile tab opens it when signed out): an e-mail address and continue;
 * the address's rule or the server's message shows under the field. Opened with the SSO page's
 * result (`ssoUuidResult`), its view model ends that sign-in.
 */
class SignInFragment : Fragment(R.layout.fragment_sign_in) {

    // The fragment arguments, when present, are handed to the view model
    private val viewModel: SignInViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.sign_in_email_input)
        val error = view.findViewById<TextView>(R.id.sign_in_error)
        viewModel.email.observe(viewLifecycleOwner) { if (input.text.isNullOrEmpty() && it != null) input.setText(it) }
        view.findViewById<Button>(R.id.sign_in_continue).setOnClickListener { viewModel.signIn(input.text.toString()) }
        viewModel.errorMessageRes.observe(viewLifecycleOwner) { showError(error, it?.let(::getString)) }
        viewModel.errorMessage.observe(viewLifecycleOwner) { showError(error, it) }
    }
}

/** Shows [message] in [view], or hides the view when there is none. */
internal fun showError(view: TextView, message: String?) {
    view.text = message
    view.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
}
