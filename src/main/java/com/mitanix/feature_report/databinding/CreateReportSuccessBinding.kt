package com.mitanix.feature_report.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mitanix.feature_report.R

/**
 * View binding of layout fragment_create_report_success (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class CreateReportSuccessBinding private constructor(
    val root: LinearLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CreateReportSuccessBinding =
            bind(inflater.inflate(R.layout.fragment_create_report_success, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): CreateReportSuccessBinding {
            val root = view as LinearLayout
            return CreateReportSuccessBinding(root)
        }
    }
}
