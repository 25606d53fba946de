/*
 * Supplies only the progress flag that ProgressViewModel requires; it starts false and nothing in
 * this class changes it.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel

class UpdatedAppViewModel : ViewModel(), ProgressViewModel {

  private val loadingState = MutableLiveData(false)

  override val progress: MutableLiveData<Boolean> = loadingState
}
