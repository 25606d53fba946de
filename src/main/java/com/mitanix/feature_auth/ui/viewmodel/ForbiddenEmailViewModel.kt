/*
 * Exposes a progress flag that starts at false and a goBack action that only asks the
 * AuthNavigator to navigate back.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import navigation.AuthNavigator

class ForbiddenEmailViewModel(private val authNavigator: AuthNavigator) : ViewModel(), ProgressViewModel {
    override val progress = MutableLiveData(false)

    fun goBack() {
        authNavigator.navigateBack()
    }
}
