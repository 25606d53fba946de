package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import app.ui.builders.ScreenType
import app.ui.builders.createActivityDialog
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.feature_auth.R
import com.mitanix.feature_auth.databinding.FragmentTermsAndConditionsBinding
import com.mitanix.feature_auth.ui.viewmodel.TermsAndConditionsViewModel
import dialog.ActivityDialog
import offline.OfflineScreenHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.Screen

/**
 * Shows the terms and conditions in a dialog.
 */
class TermsAndConditionsFragment :
    BaseFragment<FragmentTermsAndConditionsBinding>(R.layout.fragment_terms_and_conditions),
    OfflineScreenHandler {

    // The fragment arguments, when present, are handed to the view model
    override val viewModel: TermsAndConditionsViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() },
    )

    override val screen = Screen.AuthTermsAndConditions

    /**
     * Read on each use, so it always refers to the fragment's current view.
     */
    override val rootView get() = view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupOfflineScreen(
            lifecycleOwner = viewLifecycleOwner,
            offlineMode = OfflineScreenView.Mode.ONLY_OFFLINE_SCREEN,
            screenType = ScreenType.TERMS_AND_CONDITIONS,
        )

        observeViewModel()
    }

    private var dialog: ActivityDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()

        // The reference is cleared as well, so the rebuilt view can show a new dialog.
        dialog?.dismiss()
        dialog = null
    }

    private fun observeViewModel() {
        // what the layout's data binding did: the terms text, accept, and decline while it may be shown
        viewModel.termsSpanned.observe(viewLifecycleOwner) { binding.termsText.text = it }
        viewModel.showDeclineButton.observe(viewLifecycleOwner) { binding.termsDecline.visibility = if (it) View.VISIBLE else View.GONE }
        binding.termsAccept.setOnClickListener { viewModel.decideUpdateTerms() }
        binding.termsDecline.setOnClickListener { viewModel.declineTerms() }
        viewModel.updateRequired.observe(viewLifecycleOwner) { showOffline ->
            showOfflineScreen(showOffline) {
                // The retry action hides the offline screen before refreshing, so refreshTerms
                // runs with the content visible.
                showOfflineScreen(false)
                viewModel.refreshTerms()
            }
        }
        viewModel.actionTexts.observe(viewLifecycleOwner) { (url, text) ->
            if (url != null && url.isNotBlank() && dialog == null) {
                dialog = requireActivity().createActivityDialog(
                    webUrl = url,
                    termsDescription = text,
                    isCancelable = false,
                    positiveButtonInput = Triple(
                        getString(R.string.terms_dialog_continue_button),
                        R.drawable.terms_dialog_continue_icon,
                        {},
                    ),
                ).also { it.display() }
            }
        }
    }
}
