package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_auth.databinding.FragmentCodeVerificationBinding
import com.mitanix.feature_auth.ui.viewmodel.CodeVerificationViewModel
import com.mitanix.swp.R
import localization.Texts
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.Screen

/**
 * The code screen (argument `userEmail`): the code e-mailed to the address, verify and send a new
 * code; a wrong code shows the server's message under the field. (The view model refreshes the
 * settings on every resume: BaseFragment ties it to the view's lifecycle.)
 */
class CodeVerificationFragment : BaseFragment<FragmentCodeVerificationBinding>(R.layout.fragment_code_verification) {

    /**
     * The arguments go whole to the view model; requireArguments() throws when the screen opens
     * without them.
     */
    override val viewModel: CodeVerificationViewModel by viewModel(
        parameters = { parametersOf(requireArguments()) },
    )

    override val screen = Screen.AuthCodeVerification

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The address fills the title's format; a missing userEmail passes null to it.
        binding.title.text = getString(R.string.code_title, requireArguments().getString("userEmail"))
        // The code is trimmed before it is verified.
        binding.btnVerify.setOnClickListener { viewModel.verifyCode(binding.codeInput.text.toString().trim()) }
        binding.btnResend.setOnClickListener { viewModel.resendCode() }
        viewModel.errorMessage.observe(viewLifecycleOwner) { showError(binding.error, it) }
        // Any event shows the resent toast; the event's value is not read.
        viewModel.events.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), Texts.codeResent, Toast.LENGTH_SHORT).show()
        }
    }
}
