package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel

/** The sign-up success screen's view model: the screen is static, nothing is ever in progress. */
class SignUpSuccessViewModel : ViewModel(), ProgressViewModel {
    override val progress = MutableLiveData(false)
}
