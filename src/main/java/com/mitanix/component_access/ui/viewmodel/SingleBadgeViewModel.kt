/*
 * Lets the user switch the single virtual badge between active (ACCESS) and inactive (PLASTIC) and
 * submits that choice. The badge list is filtered to virtual badges, and the first one's state,
 * together with the selection, decides whether the button is enabled. updateSelectedCard maps the
 * selection to a status and runs the card issue action. On success it rewrites the stored entity's
 * scanner card state and calls back; on failure it shows a toast. The badge list is refreshed on
 * each resume.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import access2.BadgeDataLoader
import access2.CardTarget.Option.Destination
import app.access.cardissue.CardIssueAction
import app.cards.BadgeType
import app.cards.CardIssuingState
import app.cards.CardStatus
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_access.domain.entity.SdkAccessCard
import app.resources.StringIds
import toast.Toaster
import app.cards.scanner
import app.settings.SettingsRepository
import repository.SignedInUserRepository

class SingleBadgeViewModel(
  settingsRepository: SettingsRepository,
  private val signedInUserRepository: SignedInUserRepository,
  private val cardListRepository: BadgeDataLoader,
  private val updateCardUseCase: CardIssueAction,
) : ViewModel(), ProgressViewModel,
  DefaultLifecycleObserver {
  private val loadingState = MutableLiveData(false)

  val settingsFlag: LiveData<Boolean> = settingsRepository.liveData.map {
    // False both when settings are null and when badges are not allowed.
    it?.isBadgeAllowed() == true
  }

  val cardListLiveData: LiveData<List<BadgeDataJson>> =
    cardListRepository.liveData.map { list -> list!!.filter { it.type == BadgeType.virtual } }

  /**
   * State of the first virtual badge, or null when there is none.
   */
  val cardStateLiveData = cardListLiveData.map {
    it.firstOrNull()?.state
  }
  val selectedCardType = MutableLiveData<Destination?>(null)

  /**
   * Enabled only for a choice that would change the state: ACCESS with an active card gives false,
   * ACCESS with an inactive card gives true, and PLASTIC with an inactive card gives false.
   * cardStateLiveData.value is read only when the selection changes.
   */
  val isButtonEnabled = selectedCardType.map { selection ->
    (selection != null) && (selection != Destination.ACCESS || cardStateLiveData.value != CardStatus.active) && (selection != Destination.PLASTIC || cardStateLiveData.value != CardStatus.inactive)
  }

  init {
    // Hands the action's in-progress signal and the list's loading signal to observeSources from
    // ProgressViewModel.
    observeSources(updateCardUseCase.inProgress(), cardListRepository.loading)
  }

  /**
   * Returns silently, without calling successCallback, when there is no virtual badge, the badge
   * has no id, or nothing is selected.
   */
  fun updateSelectedCard(successCallback: () -> Unit) {
    val card = cardListLiveData.value?.firstOrNull() ?: return
    val cardId = card.id ?: return
    val cardState = when (selectedCardType.value) {
      Destination.ACCESS -> CardStatus.active
      Destination.PLASTIC -> CardStatus.inactive
      else -> null
    } ?: return
    updateCardUseCase.execute(CardIssueAction.Input(cardId, cardState)) {
      when (it) {
        is CardIssueAction.Result.Success -> {
          // Runs only when a stored entity exists. It updates the local card state without
          // reloading: active becomes CardDefault and inactive becomes CardExpired. The current
          // card and badgeData are kept, or a placeholder card built from empty and null fields is
          // used when no card is present.
          signedInUserRepository.storedEntity?.apply {
            scanner.cardState.apply {
              when (cardState) {
                CardStatus.active -> value = CardIssuingState.CardDefault(
                  value?.card ?: SdkAccessCard("", null, null, null),
                  value?.badgeData,
                )

                CardStatus.inactive -> value = CardIssuingState.CardExpired(
                  value?.card ?: SdkAccessCard("", null, null, null),
                  value?.badgeData,
                )

                else -> {}
              }
            }
          }
          // The callback runs only on success; the failure branches only show a toast.
          successCallback()
        }

        is CardIssueAction.Result.ConnectionFailed -> {
          Toaster.show(StringIds.connectionError)
        }

        is CardIssueAction.Result.Error -> {
          // Prefers the user-facing message and falls back to the raw error; nothing is shown if
          // both are null.
          val message = it.apiError.user_message ?: it.apiError.error
          if (message != null) {
            Toaster.show(message)
          }
        }
      }
    }
  }

  override fun onResume(owner: LifecycleOwner) {
    super<DefaultLifecycleObserver>.onResume(owner)
    // Reloads the badge list every time the owner resumes.
    cardListRepository.refresh()
  }


  override val progress: MutableLiveData<Boolean> get() = loadingState
}
