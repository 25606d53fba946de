/*
 * Creates a new reservation or updates an existing one for a product over a date range, then
 * reports the outcome as a Firebase analytics event and as a CreateResult to an optional callback.
 * The action lambda first checks that both dates are non-blank; if either is blank, it logs
 * DATES_NOT_SELECTED and returns FramesNotSelected without any network call. Otherwise it builds
 * one request from the Input and hands either the update or the create call to
 * ApiCallHelper.execute with success, error and connection-failure handlers.
 */
package reservation2

import analytics.event.EventStatus
import analytics.logEvent
import analytics.param.EventCategory
import analytics.param.EventType
import analytics.param.ScreenName
import app.compose.slot.BaseUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_reservation.data.json.entity.ReservationJson
import com.mitanix.component_reservation.data.json.request.ReservationRequestJson
import com.mitanix.component_reservation.data.json.response.CreateReservationResponseJson
import java.io.Serializable
import network.execute
import network.ApiCallHelper
import reservation.ReservationApi

class CreateReservation(
    private val api: ReservationApi,
    private val firebaseAnalytics: FirebaseAnalytics
) : BaseUseCase<CreateReservation.Input, CreateReservation.CreateResult>() {

    /**
     * Implements java.io.Serializable; additionalInfoText and fields are mutable vars, so whatever
     * values they hold when the action runs are what go into the request.
     */
    data class Input(
        val dateFrom: String,
        val dateTo: String,
        val productId: Long,
        val reservationId: Long,
        var additionalInfoText: String? = null,
        var fields: List<Any>? = null
    ) : Serializable

    sealed class CreateResult {
        data class Success(val reservation: ReservationJson) : CreateResult()
        /**
         * Returned when either date is blank; like ConnectionFailed, its always-null field only
         * gives the data class the constructor property Kotlin requires.
         */
        data class FramesNotSelected(val nothing: Nothing? = null) : CreateResult()
        data class Error(val exception: Exception) : CreateResult()
        data class ConnectionFailed(val nothing: Nothing? = null) : CreateResult()
    }

    override val action: (input: Input, action: ((result: CreateResult) -> Unit)?) -> Unit =
        { input, action ->
            if (input.dateFrom.isNotBlank() && input.dateTo.isNotBlank()) {
                // The same request body serves both the create and the update call, so dates,
                // product, extra text and fields are sent identically in either case.
                val request = ReservationRequestJson(
                    dateStartRequest = input.dateFrom,
                    dateEndRequest = input.dateTo,
                    productId = input.productId,
                    additionalInfoText = input.additionalInfoText,
                    fields = input.fields
                )

                // The id passed to updateReservation is reservationId, while every analytics event
                // here uses productId as its itemId.
                // A reservation id above 0 edits that reservation; without one a new one is made.
                ApiCallHelper.execute(
                    if (input.reservationId > 0) api.updateReservation(
                        input.reservationId, request
                    ) else api.createReservation(request),
                    { response ->
                        (response.data as CreateReservationResponseJson?)?.let {
                            // Success is reported only when response.data is a non-null
                            // CreateReservationResponseJson; if data is null the let block is
                            // skipped, no event is logged and the callback is never invoked.
                            firebaseAnalytics.logEvent(
                                event = EventStatus.SUCCESS,
                                itemId = input.productId.toString(),
                                itemName = ScreenName.RESERVATION_CREATE,
                                eventCategory = EventCategory.RESERVATION,
                                eventType = EventType.BUTTON
                            )
                            action?.invoke(CreateResult.Success(it.reservation))
                        }
                    },
                    { errors ->
                        firebaseAnalytics.logEvent(
                            event = EventStatus.FAILED,
                            itemId = input.productId.toString(),
                            itemName = ScreenName.RESERVATION_CREATE,
                            eventCategory = EventCategory.RESERVATION,
                            eventType = EventType.BUTTON
                        )
                        // Server errors carry only user_message into the Exception handed to the
                        // caller.
                        action?.invoke(CreateResult.Error(Exception(errors.user_message)))
                    },
                    onConnectionFailed = {
                        firebaseAnalytics.logEvent(
                            event = EventStatus.FAILED,
                            itemId = input.productId.toString(),
                            itemName = ScreenName.RESERVATION_CREATE,
                            eventCategory = EventCategory.RESERVATION,
                            eventType = EventType.BUTTON
                        )
                        action?.invoke(CreateResult.ConnectionFailed())
                    }
                )
            } else {
                // Blank means empty or whitespace only: for example, a dateFrom holding a date and
                // a dateTo holding a single space fails the check and lands here, with no request
                // made.
                firebaseAnalytics.logEvent(
                    event = EventStatus.DATES_NOT_SELECTED,
                    itemId = input.productId.toString(),
                    itemName = ScreenName.RESERVATION_CREATE,
                    eventCategory = EventCategory.RESERVATION,
                    eventType = EventType.BUTTON
                )
                action?.invoke(CreateResult.FramesNotSelected())
            }
        }
}
