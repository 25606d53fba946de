/*
 * Cancels one reservation by id through the reservation API and reports the outcome twice: as a
 * Firebase analytics event and as a CancelResult passed to an optional callback. The action lambda
 * hands the delete call to ApiCallHelper.execute with three handlers, one per outcome, and each
 * handler logs an event tagged with the reservation id before invoking the callback.
 */
package reservation2

import analytics.event.EventStatus
import analytics.logEvent
import analytics.param.EventCategory
import analytics.param.EventType
import analytics.param.ScreenName
import app.compose.slot.BaseUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import network.execute
import network.ApiCallHelper
import reservation.ReservationApi

class CancelReservation(
    private val api: ReservationApi,
    private val firebaseAnalytics: FirebaseAnalytics
) : BaseUseCase<CancelReservation.Input, CancelReservation.CancelResult>() {

    /**
     * Only the id is needed; it is sent to deleteReservation and also turned into the analytics
     * itemId string.
     */
    data class Input(
        val reservationId: Long
    )

    sealed class CancelResult {
        data object Success : CancelResult()
        data class Error(val exception: Exception) : CancelResult()
        /**
         * The always-null parameter gives this data class the one constructor property Kotlin
         * requires; construct it with no arguments.
         */
        data class ConnectionFailed(val nothing: Nothing? = null) : CancelResult()
    }

    /**
     * The callback parameter is nullable: when it is null, the analytics event is still logged but
     * no result is delivered to anyone.
     */
    override val action: (input: Input, action: ((result: CancelResult) -> Unit)?) -> Unit =
        { input, action ->
            ApiCallHelper.execute(
                api.deleteReservation(input.reservationId),
                { response ->
                    firebaseAnalytics.logEvent(
                        event = EventStatus.SUCCESS,
                        itemId = input.reservationId.toString(),
                        itemName = ScreenName.RESERVATION_CANCEL,
                        eventCategory = EventCategory.RESERVATION,
                        eventType = EventType.BUTTON
                    )
                    action?.invoke(CancelResult.Success)
                },
                { errors ->
                    firebaseAnalytics.logEvent(
                        event = EventStatus.FAILED,
                        itemId = input.reservationId.toString(),
                        itemName = ScreenName.RESERVATION_CANCEL,
                        eventCategory = EventCategory.RESERVATION,
                        eventType = EventType.BUTTON
                    )
                    // Server errors become a plain Exception carrying the server's user_message,
                    // so only that text reaches the caller.
                    action?.invoke(CancelResult.Error(Exception(errors.user_message)))
                },
                onConnectionFailed = {
                    firebaseAnalytics.logEvent(
                        event = EventStatus.FAILED,
                        itemId = input.reservationId.toString(),
                        itemName = ScreenName.RESERVATION_CANCEL,
                        eventCategory = EventCategory.RESERVATION,
                        eventType = EventType.BUTTON
                    )
                    action?.invoke(CancelResult.ConnectionFailed())
                }
            )
        }
}
