/*
 * Cancels one booking by id through the booking API and turns the outcome into a Result for an
 * optional caller callback. The action lambda creates the delete call and hands it to
 * ApiCallHelper.handle with three callbacks, one per outcome. Each callback logs a Cancel event to
 * Firebase Analytics, keyed by the booking id, before it invokes the callback.
 */
package booking2

import app.booking.BookingApi
import app.compose.slot.BaseUseCase
import network.ApiCallHelper
import network.handle
import tracking.logAnalytics
import analytics.AnalyticsCategory
import analytics.BookingAction
import analytics.BookingFlow
import com.google.firebase.analytics.FirebaseAnalytics
import events.AnalyticsEvent

class CancelBooking(
        private val bookingApi: BookingApi,
        private val firebaseAnalytics: FirebaseAnalytics
) : BaseUseCase<CancelBooking.Input, CancelBooking.Result>() {

    data class Input(
            val bookingId: String
    )

    /**
     * The three variants match the three handle callbacks one to one, so a when expression over
     * Result needs no else branch.
     */
    sealed class Result {
        data object Success : Result()
        data class Error(val exception: Exception) : Result()
        /**
         * A data class needs at least one constructor property, and the Nothing? type admits only
         * null, so all ConnectionFailed instances are equal.
         */
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    override val action get() = cancelAction

    /**
     * deleteBooking is called inside the lambda body, so each run creates a new call. Error uses
     * user_message from the error as the Exception message. The callback may be null, in which
     * case the outcome is only logged.
     */
    private val cancelAction: (Input, ((Result) -> Unit)?) -> Unit = { input, function ->
        ApiCallHelper.handle(
                apiCall = bookingApi.deleteBooking(bookingId = input.bookingId),
                onSuccess = {
                    firebaseAnalytics.logAnalytics(
                            event = AnalyticsEvent.Success,
                            id = input.bookingId,
                            action = BookingAction.Cancel,
                            category = AnalyticsCategory.Booking,
                            flow = BookingFlow.Cancel
                    )
                    function?.invoke(Result.Success)
                },
                onError = {
                    firebaseAnalytics.logAnalytics(
                            event = AnalyticsEvent.Failure,
                            id = input.bookingId,
                            action = BookingAction.Cancel,
                            category = AnalyticsCategory.Booking,
                            flow = BookingFlow.Cancel
                    )
                    function?.invoke(Result.Error(Exception(it.user_message)))
                },
                onConnectionFailed = {
                    firebaseAnalytics.logAnalytics(
                            event = AnalyticsEvent.Failure,
                            id = input.bookingId,
                            action = BookingAction.Cancel,
                            category = AnalyticsCategory.Booking,
                            flow = BookingFlow.Cancel
                    )
                    function?.invoke(Result.ConnectionFailed())
                }
        )
    }

}
