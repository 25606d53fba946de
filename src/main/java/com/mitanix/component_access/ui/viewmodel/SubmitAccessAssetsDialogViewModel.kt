/*
 * Holds the PIN typed into an asset-submission dialog and exposes the card format data. The PIN
 * lives in Compose state, so composables that read it recompose on change. cardFormat turns the
 * loader's LiveData into a StateFlow that starts on its first collector and holds null until a
 * value arrives. refresh reloads that data, and setUserCardPin copies the current PIN into
 * SharryAccess.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.library_access.SharryAccess
import access2.CardFormatLoader
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class SubmitAccessAssetsDialogViewModel(
  private val cardFormatRepository: CardFormatLoader,
) : ViewModel(), ProgressViewModel {

  private val pinState = mutableStateOf("")
  val cardFormat = cardFormatRepository.liveData
    .asFlow()
    .stateIn(viewModelScope, SharingStarted.Lazily, null)
  var pin: String
    get() = pinState.value
    set(value) {
      pinState.value = value
    }

  private val loadingState = MutableLiveData(false)

  override val progress: MutableLiveData<Boolean> get() = loadingState

  /**
   * New loader values reach cardFormat through the flow above.
   */
  fun refresh() {
    cardFormatRepository.refresh()
  }

  fun setUserCardPin() {
    // Copies the PIN as it stands at call time; later edits are not passed on until this is called
    // again.
    SharryAccess.userCardPin = pin
  }
}
