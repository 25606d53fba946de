/*
 * Holds the web view's URL and isSsoWebView flag from the constructor, with a progress flag that
 * starts false.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel

class WebViewViewModel(
    val webUrl: String,
    val isSsoWebView: Boolean
) : ViewModel(), ProgressViewModel {

    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)

}
