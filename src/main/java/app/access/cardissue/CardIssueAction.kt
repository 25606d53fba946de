/*
 * Sends a badge state change for the signed-in user to the access API and reports the outcome
 * through an optional callback. The action reads the user name, builds a PATCH call with the card
 * status name lowercased as the state, and passes it to ApiCallHelper.execute with success, error
 * and retry handlers. Success logs a success analytics event and error or retry logs a failure
 * event, all tagged CardIssue, before a Result is delivered.
 */
package app.access.cardissue

import app.action.ActionType
import app.cards.CardStatus
import app.compose.slot.BaseUseCase
import analytics.log
import events.AnalyticsEvent
import network.ApiCallHelper
import network.execute
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.domain.entity.ApiError
import qe.BadgeAccessApi
import repository.SignedInUserRepository

class CardIssueAction(
        private val accessApi: BadgeAccessApi,
        private val signedInUserRepository: SignedInUserRepository,
        private val firebaseAnalytics: FirebaseAnalytics
) : BaseUseCase<CardIssueAction.Input, CardIssueAction.Result>() {

    sealed class Result {
        data object Success : Result()
        data class Error(val apiError: ApiError) : Result()
        /**
         * A Nothing? property can only hold null, so this variant carries no data.
         */
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    data class Input(val cardUuid: String, val cardState: CardStatus)

    override val action: (Input, ((Result) -> Unit)?) -> Unit = action@{ input, onResult ->
          val userName = signedInUserRepository.getUserName()
          /**
           * With no user name the action returns without calling onResult, so the caller gets no
           * callback.
           */
          userName?:return@action
          /**
           * The state path segment is the enum name in lower case, so a status named ACTIVE is
           * sent as "active".
           */
          ApiCallHelper.execute(accessApi.updateBadgeState(userName, input.cardUuid, input.cardState.name.lowercase()),
                  {
                      firebaseAnalytics.log(AnalyticsEvent.Success, actionType = ActionType.CardIssue)
                      // A successful response with a null body is reported as ConnectionFailed
                      // rather than Success.
                      if (it.body() != null)
                          onResult?.invoke(Result.Success)
                      else
                          onResult?.invoke(Result.ConnectionFailed())
                  },
                  { apiError ->
                      firebaseAnalytics.log(AnalyticsEvent.Failure, actionType = ActionType.CardIssue)
                      onResult?.invoke(Result.Error(apiError))
                  },
                  onShouldRetry = {
                      firebaseAnalytics.log(AnalyticsEvent.Failure, actionType = ActionType.CardIssue)
                      onResult?.invoke(Result.ConnectionFailed())
                  },
              )
        }

}
