package com.mitanix.feature_report.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.mitanix.feature_report.R
import com.mitanix.feature_report.ui.viewmodel.CreateReportSuccessViewModel

/**
 * View binding of layout fragment_create_report_success (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout. Setting [viewModel] binds the close button to
 * it, as the layout's data binding would.
 */
class CreateReportSuccessBinding private constructor(
    val root: LinearLayout,
    val btnClose: MaterialButton,
) {
    /**
     * Each set replaces the click listener. With null, the button keeps a listener that does
     * nothing.
     */
    var viewModel: CreateReportSuccessViewModel? = null
        set(value) {
            field = value
            btnClose.setOnClickListener { value?.onCloseClicked() }
        }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CreateReportSuccessBinding =
            bind(inflater.inflate(R.layout.fragment_create_report_success, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): CreateReportSuccessBinding {
            // The root must be a LinearLayout; any other root type throws ClassCastException.
            val root = view as LinearLayout
            // A missing btn_close fails at once, naming the id by its resource name.
            val btnClose = view.findViewById<MaterialButton>(R.id.btn_close)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_close))
            return CreateReportSuccessBinding(root, btnClose)
        }
    }
}
