/*
 * Books a parking spot for a user over a given time range through ParkingApi. The action lambda
 * formats both DateTime bounds, sends the request, and on success refreshes the user's reservation
 * list, logs analytics and returns the request it sent. On error or connection failure it logs a
 * Failure event and reports the matching Result. The success path starts the list refresh before
 * invoking the callback, and the refresh's own completion updates the parking widgets.
 */
package app.access.cardissue

import access2.ParkingUserReservationListRepository
import app.action.Action
import app.action.ActionCategory
import app.action.ActionScreen
import events.AnalyticsEvent
import app.analytics.logAction
import app.compose.slot.BaseUseCase
import widget.WidgetUpdater
import app.network.handleResponse
import api.ParkingApi
import app.work.DateTimeUtils.format as formatDateTime
import app.core.AppContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_access.data.json.request.CreateParkingReservationRequestJson
import com.mitanix.component_access.data.provider.ParkingWidgetProvider
import org.joda.time.DateTime

class CreateReservationUseCase(
    private val parkingApi: ParkingApi,
    private val parkingUserReservationListRepository: ParkingUserReservationListRepository,
    private val firebaseAnalytics: FirebaseAnalytics,
) : BaseUseCase<CreateReservationUseCase.Input, CreateReservationUseCase.Result>() {

    /**
     * On success the reservation list is loaded again and the home-screen widget updated once it
     * is; the callback does not wait for the list.
     */
    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        val reservationRequest = CreateParkingReservationRequestJson(
            spot_uuid = input.spotUuid,
            date_from = formatDateTime(input.dateFrom),
            date_to = formatDateTime(input.dateTo)
        )
        parkingApi.createParkingReservation(input.userUuid, reservationRequest)
            .handleResponse(
                success = {
                    parkingUserReservationListRepository.refresh {
                        // AppContext.context() supplies the Context because the use case is built
                        // without one.
                        WidgetUpdater.updateWidgets(AppContext.context(), ParkingWidgetProvider::class.java)
                    }
                    firebaseAnalytics.logAction(
                        AnalyticsEvent.Success,
                        null,
                        Action.CreateParkingReservation,
                        category = ActionCategory.Parking,
                        screen = ActionScreen.ParkingReservation
                    )
                    callback?.invoke(Result.Success(reservationRequest))
                },
                error = {
                    firebaseAnalytics.logAction(
                        AnalyticsEvent.Failure,
                        null,
                        Action.CreateParkingReservation,
                        category = ActionCategory.Parking,
                        screen = ActionScreen.ParkingReservation
                    )
                    callback?.invoke(Result.Error(Exception(it.user_message)))
                },
                connectionFailed = {
                    firebaseAnalytics.logAction(
                        AnalyticsEvent.Failure,
                        null,
                        Action.CreateParkingReservation,
                        category = ActionCategory.Parking,
                        screen = ActionScreen.ParkingReservation
                    )
                    callback?.invoke(Result.ConnectionFailed())
                }
            )
    }

    /**
     * Each case matches one handleResponse branch.
     */
    sealed class Result {
        /**
         * Returns the request that was sent, not a reservation parsed from the server response, so
         * any server-assigned fields are absent.
         */
        data class Success(val parkingReservationRequest: CreateParkingReservationRequestJson) : Result()
        /**
         * Only the API error's user_message survives, as the exception message; other ApiError
         * fields are dropped.
         */
        data class Error(val exception: Exception) : Result()
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    /**
     * Nothing here checks that dateFrom precedes dateTo; both bounds are formatted and sent
     * exactly as given.
     */
    data class Input(
        val userUuid: String,
        val spotUuid: String,
        val dateFrom: DateTime,
        val dateTo: DateTime
    )
}
