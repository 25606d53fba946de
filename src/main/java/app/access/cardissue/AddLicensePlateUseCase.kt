/*
 * Adds a license plate to the user's parking account through ParkingApi and reports the outcome
 * both to Firebase Analytics and to an optional callback. The single action lambda builds the
 * request from Input, sends it, and in each of the three handleResponse branches first logs a
 * CreateLicensePlate event and then invokes the callback with the matching Result subtype. Nothing
 * is cached between calls.
 */
package app.access.cardissue

import app.action.Action
import app.action.ActionCategory
import app.action.ActionScreen
import events.AnalyticsEvent
import app.analytics.logAction
import app.compose.slot.BaseUseCase
import app.network.handleResponse
import api.ParkingApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.domain.entity.ApiError
import com.mitanix.component_access.data.json.entity.LicensePlateJson
import com.mitanix.component_access.data.json.request.LicensePlateRequestJson

class AddLicensePlateUseCase(
    private val parkingApi: ParkingApi,
    private val firebaseAnalytics: FirebaseAnalytics,
) : BaseUseCase<AddLicensePlateUseCase.Input, AddLicensePlateUseCase.Result>() {

    /**
     * A null callback is allowed: the request is still sent and the analytics events still logged,
     * but no result is delivered. Error and connection failure log the same Failure event, so
     * analytics cannot tell them apart.
     */
    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        val inviteRequest = LicensePlateRequestJson(
            license_plate = input.licensePlate,
            default = input.default
        )
        parkingApi.addLicensePlate(inviteRequest)
            .handleResponse(
                success = { response ->
                    firebaseAnalytics.logAction(
                        AnalyticsEvent.Success,
                        null,
                        Action.CreateLicensePlate,
                        null,
                        ActionCategory.Parking,
                        ActionScreen.LicensePlate
                    )
                    callback?.invoke(Result.Success(response.data?.license_plate))
                },
                error = {
                    firebaseAnalytics.logAction(
                        AnalyticsEvent.Failure,
                        null,
                        Action.CreateLicensePlate,
                        null,
                        ActionCategory.Parking,
                        ActionScreen.LicensePlate
                    )
                    callback?.invoke(Result.Error(it))
                },
                connectionFailed = {
                    firebaseAnalytics.logAction(
                        AnalyticsEvent.Failure,
                        null,
                        Action.CreateLicensePlate,
                        null,
                        ActionCategory.Parking,
                        ActionScreen.LicensePlate
                    )
                    callback?.invoke(Result.ConnectionFailed())
                })
    }

    /**
     * Callers branch on these three cases, one for each handleResponse branch.
     */
    sealed class Result {
        /**
         * Holds the plate from response.data, which is null when the response has no data.
         */
        data class Success(val inviteRequest: LicensePlateJson?) : Result()
        /**
         * Carries the server's ApiError unchanged, unlike CreateReservationUseCase, which wraps a
         * message in an Exception.
         */
        data class Error(val apiError: ApiError) : Result()
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    /**
     * default is nullable and is passed into the request as given, so null is sent as null rather
     * than false.
     */
    data class Input(var licensePlate: String, var default: Boolean?)
}
