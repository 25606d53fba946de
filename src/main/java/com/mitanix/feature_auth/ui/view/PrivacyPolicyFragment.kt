package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.view.View
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.feature_auth.ui.viewmodel.PrivacyPolicyViewModel
import app.ui.builders.ScreenType
import app.ui.builders.createActivityDialog
import databinding.PrivacyPolicyBinding
import dialog.ActivityDialog
import domain.ContinueAnonymouslyUseCase
import offline.OfflineScreenHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.Drawables
import res.Layouts
import res.Strings

class PrivacyPolicyFragment : BaseFragment<PrivacyPolicyBinding>(Layouts.fragmentPrivacyPolicy), OfflineScreenHandler {

    private var privacyDialog: ActivityDialog? = null

    // The fragment arguments, if any, are handed to the view model as parameters.
    override val viewModel: PrivacyPolicyViewModel by viewModel {
        // With no arguments the view model still gets an empty parameter set rather than none.
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    override val rootView: View? get() = view

    /**
     * Any open privacy dialog is dismissed and let go here, so the next view can show a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        privacyDialog?.dismiss()
        privacyDialog = null
    }

    override fun httpCallback() = ContinueAnonymouslyUseCase.HttpCallback.DEFAULT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the offline screen is used here, tied to the view lifecycle so it stops with the
        // view.
        setupOfflineScreen(
            viewLifecycleOwner,
            OfflineScreenView.Mode.ONLY_OFFLINE_SCREEN,
            ScreenType.PRIVACY_POLICY
        )
        observeDialogs()
    }

    private fun observeDialogs() {
        // what the layout's data binding did: the policy text, accept, and decline while they may be shown
        viewModel.policyContent.observe(viewLifecycleOwner) { binding.privacyText.text = it }
        viewModel.popupVisible.observe(viewLifecycleOwner) { binding.privacyActions.visibility = if (it) View.VISIBLE else View.GONE }
        binding.privacyAccept.setOnClickListener { viewModel.accept() }
        binding.privacyDecline.setOnClickListener { viewModel.decline() }
        viewModel.actionButtons.observe(viewLifecycleOwner) { dialogActions ->
            // On retry the offline screen is hidden before the view model is asked again.
            showOfflineScreen(dialogActions) {
                showOfflineScreen(false)
                viewModel.dismissPopup()
            }
        }

        viewModel.popupText.observe(viewLifecycleOwner) { dialogData ->
            val (title, description) = dialogData
            // A dialog is built only for a non-blank title and only while none is held, so
            // repeated emissions never stack a second dialog over the first.
            if (!title.isNullOrBlank() && privacyDialog == null) {
                privacyDialog = requireActivity().createActivityDialog(
                    dialogTitle = title,
                    dialogDescription = description,
                    false,
                    closeButton = Triple(
                        getString(Strings.closeButton),
                        Drawables.closeIcon,
                        {}
                    )
                )
                privacyDialog?.display()
            }
        }
    }
}
