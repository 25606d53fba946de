package domain

import app.compose.slot.BaseUseCase
import java.io.IOException
import profileapi.ProfileApi
import retrofit2.HttpException

/**
 * Turns one of the user's notification permissions (such as special offers) on or off. A call that
 * does not reach the server is a NetworkError; a refusal is a Failure with the server's status.
 */
class ChangeNotificationStatusUseCase(
    private val profileApi: ProfileApi,
) : BaseUseCase<ChangeNotificationStatusUseCase.ChangeStatusParams, ChangeNotificationStatusUseCase.ChangeStatusResult>() {

    data class ChangeStatusParams(val userUuid: String, val permissionUuid: String, val enabled: Boolean)

    sealed class ChangeStatusResult {
        object Success : ChangeStatusResult()
        object NetworkError : ChangeStatusResult()
        data class Failure(val exception: Exception) : ChangeStatusResult()
    }

    override val action: (ChangeStatusParams, ((ChangeStatusResult) -> Unit)?) -> Unit = { params, callback ->
        val result = try {
            // The body is {"state": enabled}.
            val response = profileApi.changeNotificationPermission(
                params.userUuid, params.permissionUuid, mapOf("state" to params.enabled)
            ).execute()
            // Any status other than 2xx is a Failure whose HttpException carries the code.
            if (response.isSuccessful) ChangeStatusResult.Success else ChangeStatusResult.Failure(HttpException(response))
        } catch (e: IOException) {
            ChangeStatusResult.NetworkError
        }
        callback?.invoke(result)
    }
}
