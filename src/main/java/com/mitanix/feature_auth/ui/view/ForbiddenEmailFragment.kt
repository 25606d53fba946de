package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.mitanix.feature_auth.ui.viewmodel.ForbiddenEmailViewModel
import com.mitanix.swp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The screen for an address whose domain may not sign in: a notice and the way back. */
class ForbiddenEmailFragment : Fragment(R.layout.fragment_forbidden_email) {

    private val viewModel: ForbiddenEmailViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.forbidden_email_back).setOnClickListener { viewModel.goBack() }
    }
}
