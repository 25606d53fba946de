/*
 * Deactivates one plastic badge for the signed-in user and reports the outcome through an optional
 * callback. The action reads the user name, sends a state change to the badge API through
 * ApiCallHelper.execute, logs a success or failure event to analytics, and then hands one of three
 * DeactivateResult values to the callback.
 */
package app.access.cardissue

import analytics.trackEvent
import events.AnalyticsEvent
import network.ApiCallHelper
import repository.SignedInUserRepository
import network.execute
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.domain.entity.ApiError
import app.action.PlasticCardAction
import qe.BadgeAccessApi
import app.compose.slot.BaseUseCase

class DeactivatePlasticCardUseCase(
  private val accessApi: BadgeAccessApi,
  private val signedInUserRepository: SignedInUserRepository,
  private val firebaseAnalytics: FirebaseAnalytics,
) : BaseUseCase<DeactivatePlasticCardUseCase.Input, DeactivatePlasticCardUseCase.DeactivateResult>() {

  /**
   * If getUserName returns null, no request is sent and the callback is never called.
   */
  override val action: (Input, ((DeactivateResult) -> Unit)?) -> Unit = { input, callback ->
    val userName = signedInUserRepository.getUserName()
    if (userName != null) {
      ApiCallHelper.execute(
        call = accessApi.updateBadgeState(
          userUuid = userName,
          badge = input.plasticCardNumber,
          state = "deactivated"
        ),
        onSuccess = {
          firebaseAnalytics.trackEvent(
            AnalyticsEvent.Success,
            destinationScreen = PlasticCardAction.DeactivatePlasticCard
          )

          if (it.body() != null) {
            // A response with a null body is reported as ConnectionFailed, even though the Success
            // analytics event has already been logged.
            callback?.invoke(DeactivateResult.Success)
          } else {
            callback?.invoke(DeactivateResult.ConnectionFailed())
          }
        },
        onError = {
          firebaseAnalytics.trackEvent(
            AnalyticsEvent.Failure,
            destinationScreen = PlasticCardAction.DeactivatePlasticCard
          )

          callback?.invoke(DeactivateResult.Error(it))
        },
        onShouldRetry = {
          firebaseAnalytics.trackEvent(
            AnalyticsEvent.Failure,
            destinationScreen = PlasticCardAction.DeactivatePlasticCard
          )

          callback?.invoke(DeactivateResult.ConnectionFailed())
        }
      )
    }
  }

  data class Input(val plasticCardNumber: String)

  sealed class DeactivateResult {
    data object Success : DeactivateResult()
    /**
     * Carries the ApiError that execute passes to onError.
     */
    data class Error(val apiError: ApiError) : DeactivateResult()
    /**
     * Carries no data, because a Nothing? value can only be null.
     */
    data class ConnectionFailed(val nothing: Nothing? = null) : DeactivateResult()
  }
}
