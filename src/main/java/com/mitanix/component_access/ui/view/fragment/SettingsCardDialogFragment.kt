/*
 * Shows a non-cancelable card dialog that asks the user to grant location access, sends them to
 * the app settings, and closes itself with a result once access is reported as on. The view model
 * is built from the fragment arguments, and its accessMessages stream drives the automatic
 * closing. The toolbar, action button, footer and status text each route clicks to a private
 * handler. Both the navigation icon and the footer open a nested confirmation dialog whose later
 * choice ends in dismissWithResult, the only path in this class that posts the
 * "settingsCardDialog" result.
 */
package com.mitanix.component_access.ui.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import builder.createDialog
import androidx.fragment.app.DialogFragment
import dialogs.DialogConfig
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.ui.viewmodel.SettingsCardDialogViewModel
import app.databinding.AbstractSettingsCardDialogBinding
import dialog.AppDialog
import access2.AccessStatusViewModel.AccessState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.AccessIcons
import resources.LayoutIds
import app.resources.StringIds
import com.mitanix.swp.R
import utils.setDialogResult
import extensions.setVisible

class SettingsCardDialogFragment :
    BaseDialogFragment<AbstractSettingsCardDialogBinding>(LayoutIds.SETTINGS_CARD_DIALOG),
    LocationPermissionHost {

    /**
     * The arguments bundle, when present, is handed to Koin as the single parameter; without
     * arguments the view model is resolved with no parameters.
     */
    override val viewModel: SettingsCardDialogViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )

    override val dialogConfig = DialogConfig(DialogFragment.STYLE_NORMAL, R.style.CardDialog)

    private val permissionLauncher = LocationPermissionHost.LocationPermissions.registerBluetoothLauncher(this, this)

    /**
     * As property initializers, these launchers exist from the moment the fragment is constructed,
     * before any lifecycle callback runs.
     */
    override val locationPermissionLauncher = LocationPermissionHost.LocationPermissions.registerFineLocationLauncher(this, this)

    override val backgroundLocationLauncher = LocationPermissionHost.LocationPermissions.registerBackgroundLocationLauncher(this, this)

    init {
        // With cancelation off, back presses and outside taps do not close the card; in this class
        // only dismissWithResult calls dismiss.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationIcon(
            ContextCompat.getDrawable(binding.toolbar.context, AccessIcons.NAVIGATION)
        )
        binding.toolbar.setNavigationOnClickListener { onNavigationIconClicked(it) }
        binding.actionButton.setOnClickListener { onOpenSettingsClicked(it) }
        binding.footerText.setOnClickListener { onLaterClicked(it) }
        binding.statusText.setOnClickListener { onMoreInfoClicked(it) }
        viewModel.accessMessages.observe(viewLifecycleOwner) { status ->
            when (status) {
                // Closing needs the flag to be false or missing. A bundle without the key returns
                // false, so the card closes. True keeps it open. With no arguments at all the
                // check is null == false, which is false, so the card also stays open.
                AccessState.ON -> if (arguments?.getBoolean("preventClosingDialog") == false) dismissWithResult()
                else -> {}
            }
        }
    }

    private fun onOpenSettingsClicked(view: View) {
        openAppSettings(this)
    }

    private fun onNavigationIconClicked(view: View) {
        showPermissionDialog()
    }

    private fun onLaterClicked(view: View) {
        showPermissionDialog()
    }


    private fun onMoreInfoClicked(view: View) {
        // The icon's visibility holds the toggle state. When the icon is visible, the icon and
        // header are hidden, the detail text switches to SETTINGSCARD_MOREINFO and the arrow
        // becomes EXPAND; the next tap reverses all four.
        val expanded = binding.iconImage.isVisible

        binding.iconImage.setVisible(!expanded)

        binding.headerText.setVisible(!expanded)

        binding.detailText.setText(
            if (expanded) StringIds.SETTINGSCARD_MOREINFO else StringIds.SETTINGSCARD_HIDEMOREINFO
        )

        // In left-to-right layout the icon goes in the right slot and the left slot gets 0,
        // meaning no drawable; right-to-left swaps the two.
        val icon = if (expanded) AccessIcons.EXPAND else AccessIcons.COLLAPSE

        // The arrow is placed at the end of the text in both layout directions.
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
            if (binding.statusText.layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else icon,
            0,
            if (binding.statusText.layoutDirection == View.LAYOUT_DIRECTION_LTR) icon else 0,
            0
        )
    }

    private fun showPermissionDialog() {
        // The nested dialog cannot be canceled, so the user must pick a button. The positive
        // button opens app settings and closes only the nested dialog, leaving this card shown.
        // The negative button closes both.
        requireContext().createDialog(
            title = getString(StringIds.DIALOG_TITLE_NOLOCATIONPERMISSION),
            message = getString(StringIds.DIALOG_MESSAGE_NOLOCATIONPERMISSION),
            cancelable = false,
            positiveButton = Triple(
                getString(StringIds.PARENTDIALOG_OPENSETTINGS),
                AccessIcons.OPEN_SETTINGS,
                { dialog: AppDialog? ->
                    openAppSettings(this)
                    dialog?.dismiss()
                }
            ),
            negativeButton = Triple(
                getString(StringIds.PARENTDIALOG_LATER),
                AccessIcons.LATER,
                { dialog: AppDialog? ->
                    dialog?.dismiss()
                    dismissWithResult()
                }
            )
        ).showDialog()
    }

    private fun dismissWithResult() {
        // The result is posted under "settingsCardDialog" with an empty string as its value before
        // the fragment is dismissed.
        setDialogResult(this, "settingsCardDialog", "")
        dismiss()
    }

    companion object
}
