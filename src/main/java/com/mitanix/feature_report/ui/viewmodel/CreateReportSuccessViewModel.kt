/*
 * Backs the report-success screen: its progress never leaves false, and closing simply forwards to
 * the repository's close call.
 */
package com.mitanix.feature_report.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import report.ReportRepository

class CreateReportSuccessViewModel(private val reportNavigator: ReportRepository) : ViewModel(), ProgressViewModel {

  override val progress = MutableLiveData(false)

  fun onCloseClicked() {
    reportNavigator.close()
  }
}
