/*
 * Sends an edited booking for an existing booking id and reports the outcome as a Result through
 * an optional callback. The action lambda creates the update call from Input and passes it to
 * ApiCallHelper.handle. Its success, error and connection-failure callbacks each log an Update
 * event to Firebase Analytics and then map to a Result variant. Analytics here are keyed by the
 * request's instanceId, not by bookingId.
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
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.response.Booking
import java.io.Serializable
import events.AnalyticsEvent

class UpdateBooking(
    private val api: BookingApi,
    private val firebaseAnalytics: FirebaseAnalytics,
) : BaseUseCase<UpdateBooking.Input, UpdateBooking.Result>() {

    /**
     * Input is marked Serializable, but Java serialization only succeeds at runtime if
     * CreateBookingRequest is serializable too.
     */
    data class Input(
        val bookingId: String,
        val createBookingRequest: CreateBookingRequest,
    ) : Serializable

    sealed class Result {

        data class Success(val bookingResponse: Booking) : Result()

        data class Error(val exception: Exception) : Result()

        /**
         * This variant holds no data: Nothing? allows only null, and the property is there only
         * because a data class needs one.
         */
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    override val action get() = updateAction

    /**
     * Error carries it.error as the Exception message, whereas CancelBooking uses user_message. A
     * null callback still lets the failure events be logged.
     */
    private val updateAction: (Input, ((Result) -> Unit)?) -> Unit = { input, function ->
        ApiCallHelper.handle(
            apiCall = api.updateBooking(
                bookingId = input.bookingId,
                editBooking = input.createBookingRequest,
            ),
            onSuccess = {
                // A response without a body is neither reported nor passed on
                it.body()?.let { booking ->

                    firebaseAnalytics.logAnalytics(
                        event = AnalyticsEvent.Success,
                        id = input.createBookingRequest.instanceId,
                        action = BookingAction.Update,
                        category = AnalyticsCategory.Booking,
                        flow = BookingFlow.Update
                    )

                    // This line is only reached with a non-null body, so Success always carries a
                    // Booking.
                    function?.invoke(Result.Success(bookingResponse = booking))
                }

            },
            onError = {
                firebaseAnalytics.logAnalytics(
                    event = AnalyticsEvent.Failure,
                    id = input.createBookingRequest.instanceId,
                    action = BookingAction.Update,
                    category = AnalyticsCategory.Booking,
                    flow = BookingFlow.Update
                )
                function?.invoke(Result.Error(Exception(it.error)))
            },
            onConnectionFailed = {

                firebaseAnalytics.logAnalytics(
                    event = AnalyticsEvent.Failure,
                    id = input.createBookingRequest.instanceId,
                    action = BookingAction.Update,
                    category = AnalyticsCategory.Booking,
                    flow = BookingFlow.Update
                )

                function?.invoke(Result.ConnectionFailed())

            }
        )
    }

}
