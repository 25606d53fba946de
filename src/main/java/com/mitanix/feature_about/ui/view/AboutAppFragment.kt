/*
 * Shows the about screen with version and build date, developer name and logo, and actions for the
 * company site, feedback, licenses and an info dialog. onViewCreated sets the toolbar and version
 * text, then click handlers, then view model bindings. Koin builds the view model, passing the
 * fragment's arguments when present.
 */
package com.mitanix.feature_about.ui.view

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.card.MaterialCardView
import com.mitanix.R
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_about.ui.viewmodel.AboutAppViewModel
import common.isTrue
import app.config.BuildingConfig
import databinding.AboutAppBinding
import dialogfactory.createActivityDialogWithDefaults
import coil.load
import links.openLink
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.ScreenHost
import sharing.share
import toolbar.AppBar.ToolbarConfig
import app.work.DateTimeUtils.formatDate
import app.work.WorkLauncher.launchWorkOnIo

class AboutAppFragment : BaseFragment<AboutAppBinding>(R.layout.fragment_about_app), ScreenHost {

    override val items: List<Any>?
        get() = null

    override val toolbarConfig: ToolbarConfig = ToolbarConfig.DEFAULT

    /**
     * Koin gets the arguments Bundle as its single parameter, or no parameters at all when the
     * fragment has no arguments.
     */
    override val viewModel: AboutAppViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onScreenViewCreated(this, view)
        setupToolbar()
        setupClickListeners()
        bindViewModel()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        onScreenStateRestored(this, savedInstanceState)
    }

    private fun setupToolbar() {
        val collaps = view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        // A blank space is set as the collapsing toolbar's title so it shows no visible text; the
        // lookup is null-safe, so a layout without that view is skipped.
        collaps?.title = " "
        val parent = binding.layoutContent
        val layoutTransition = LayoutTransition()
        // Animates size changes of the content layout, not only children being added or removed.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        parent.layoutTransition = layoutTransition

        binding.txtVersion.text = getString(R.string.version_format,
            BuildingConfig.appVersionName, formatDate(BuildingConfig.appBuildDate))
    }

    private fun setupClickListeners() {
        binding.imgCompanyLogo.setOnClickListener(::onLogoClick)
        binding.btnSendFeedback.setOnClickListener(::onFeedbackClick)
        view?.findViewById<MaterialCardView>(R.id.card_licenses)?.setOnClickListener(::onLicensesClick)
        view?.findViewById<MaterialCardView>(R.id.card_info)?.setOnClickListener(
            ::onShareAppClick
        )
    }

    private fun onLogoClick(view: View) {
        val c = binding.imgCompanyLogo.context
        openLink(c,
            BuildingConfig.sharryWebUrl
        )
    }

    private fun onFeedbackClick(view: View) {
        this.viewModel.refreshSettings()
        // Nothing happens when the settings value or its feedback email is null; the email comes
        // from the current value read right after the refresh call.
        this.viewModel.settingsLiveData.value?.feedbackEmail?.let { email ->
            launchWorkOnIo {
                val subject = getString(
                    R.string.feedback_subject,
                    BuildingConfig.buildingName
                )
                // The share call gets the email, the formatted subject and the tester flag of the
                // current user value.
                share(
                    binding.btnSendFeedback.context,
                    email, subject, this.viewModel.userLiveData.value?.isTester.isTrue
                )
            }
        }
    }

    private fun onLicensesClick(@Suppress("UNUSED_PARAMETER") view: View) {
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.licenses_title))
        startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
    }

    private fun onShareAppClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The whole raw text is read into memory and decoded as UTF-8 for the dialog body.
        val text = resources.openRawResource(R.raw.info_text).readBytes()
            .toString(Charsets.UTF_8)
        // The dialog's only button, labelled close with a close icon, dismisses it; its callback
        // tolerates a null dialog.
        this.requireActivity().createActivityDialogWithDefaults(
            context?.getString(R.string.info_title), text, true,
            button = Triple(getString(R.string.close),
                R.drawable.ic_close,
                { dialog -> dialog?.dismiss() }
            )
        ).show()
    }

    private fun bindViewModel() {
        // Tied to the view lifecycle, so the label updates only while the view exists.
        viewModel.developerName.observe(viewLifecycleOwner) { name ->
            binding.txtDeveloper.text = getString(R.string.developer_name_format, name)
        }

        // Coil loads the logo once per view creation; unlike the name, it is not observed.
        binding.imgDeveloperLogo.load(viewModel.developerLogo)
    }
}
