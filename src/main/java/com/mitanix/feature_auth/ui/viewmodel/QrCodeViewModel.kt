/*
 * Holds an optional web URL given at creation, plus a progress flag that starts at false.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel

class QrCodeViewModel(
    val webUrl: String?
) : ViewModel(), ProgressViewModel {
    override val progress = MutableLiveData(false)
}
