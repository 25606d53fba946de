package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mitanix.feature_auth.ui.viewmodel.CodeVerificationViewModel
import com.mitanix.swp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The code screen (argument `userEmail`): the code e-mailed to the address, verify and send a new
 * code; a wrong code shows the server's message under the field.
 */
class CodeVerificationFragment : Fragment(R.layout.fragment_code_verification) {

    private val viewModel: CodeVerificationViewModel by viewModel(
        parameters = { parametersOf(requireArguments()) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the settings (special-offer step) are refreshed on every resume
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        view.findViewById<TextView>(R.id.code_title).text = getString(R.string.code_title, requireArguments().getString("userEmail"))
        val input = view.findViewById<EditText>(R.id.code_input)
        val error = view.findViewById<TextView>(R.id.code_error)
        view.findViewById<Button>(R.id.code_verify).setOnClickListener { viewModel.verifyCode(input.text.toString().trim()) }
        view.findViewById<Button>(R.id.code_resend).setOnClickListener { viewModel.resendCode() }
        viewModel.errorMessage.observe(viewLifecycleOwner) { showError(error, it) }
        viewModel.events.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), localization.Texts.codeResent, Toast.LENGTH_SHORT).show()
        }
    }
}
