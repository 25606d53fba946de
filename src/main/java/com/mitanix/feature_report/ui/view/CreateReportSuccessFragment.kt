/*
 * Shows the screen that follows a created report and binds its layout to a view model that Koin
 * supplies, using the fragment's arguments as parameters.
 */
package com.mitanix.feature_report.ui.view

import analytics.ScreenKey
import android.os.Bundle
import android.view.View
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_report.R
import com.mitanix.feature_report.databinding.CreateReportSuccessBinding
import com.mitanix.feature_report.ui.viewmodel.CreateReportSuccessViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreateReportSuccessFragment : BaseFragment<CreateReportSuccessBinding>(R.layout.fragment_create_report_success) {

  /**
   * Tags this fragment as the CreateReportSuccess screen for the base fragment.
   */
  override val screen = ScreenKey.CreateReportSuccess
  // The fragment arguments, if any, are handed to the view model as parameters.
  override val viewModel: CreateReportSuccessViewModel by viewModel { arguments?.let { parametersOf(it) } ?: parametersOf() }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Exposes the view model to the layout's data binding after the base fragment's view setup has
    // run.
    binding.viewModel = viewModel
  }

}
