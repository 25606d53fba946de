/*
 * Holds two parking use cases. Each sends one ParkingApi call and turns its three outcomes into a
 * Result: Success, Error with the server's ApiError, or ConnectionFailed. Editing sends the new
 * number and the default flag in a request body for the given plate id. Deleting needs only the
 * id.
 */
package usecase

import api.ParkingApi
import app.compose.slot.BaseUseCase
import app.network.handleResponse
import com.mitanix.base.domain.entity.ApiError
import com.mitanix.component_access.data.json.request.LicensePlateRequestJson
import network.runCall

/** Changes the user's plate [Input.id] to the number [Input.licensePlate] ([Input.default] true: the one in use). */
class EditLicensePlateUseCase(private val parkingApi: ParkingApi) : BaseUseCase<EditLicensePlateUseCase.Input, EditLicensePlateUseCase.Result>() {
    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        parkingApi.editLicensePlate(input.id, LicensePlateRequestJson(input.licensePlate, input.default)).handleResponse(
            success = { callback?.invoke(Result.Success) },
            error = { callback?.invoke(Result.Error(it)) },
            connectionFailed = { callback?.invoke(Result.ConnectionFailed) })
    }

    data class Input(val licensePlate: String, val id: String, val default: Boolean)

    sealed class Result {
        data object Success : Result()
        data class Error(val apiError: ApiError) : Result()
        data object ConnectionFailed : Result()
    }
}

/** Deletes the user's plate [Input.id]. */
class DeleteLicensePlateUseCase(private val parkingApi: ParkingApi) : BaseUseCase<DeleteLicensePlateUseCase.Input, DeleteLicensePlateUseCase.Result>() {
    /**
     * The three lambdas map, in order, to Success, Error with the ApiError, and ConnectionFailed.
     * This mirrors the named handlers of the edit case.
     */
    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        runCall(parkingApi.deleteLicensePlate(input.id),
            { callback?.invoke(Result.Success) },
            { callback?.invoke(Result.Error(it)) },
            { callback?.invoke(Result.ConnectionFailed) })
    }

    data class Input(val id: String)

    sealed class Result {
        data object Success : Result()
        data class Error(val apiError: ApiError) : Result()
        data object ConnectionFailed : Result()
    }
}
