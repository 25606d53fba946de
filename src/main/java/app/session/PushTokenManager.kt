/*
 * Runs as a use-case action that sends the stored push token to the backend inside background
 * work. When the backend answers 403, it starts a separate job that exchanges the stored refresh
 * token for new tokens and writes them into app state. The result callback is invoked only from
 * the refresh path; a successful registration, a missing device token, non-403 errors and
 * connection failures report nothing. A successful refresh does not retry the registration.
 */
package app.session

import app.api.DeviceTokenApi
import app.api.UserApi
import app.compose.slot.BaseUseCase
import app.work.WorkLauncher
import com.mitanix.baseapp.data.json.entity.DeviceJson
import com.mitanix.baseapp.data.json.request.RefreshTokenRequestJson
import com.mitanix.baseapp.data.json.request.RegisterDeviceTokenRequestJson
import com.mitanix.baseapp.data.json.response.RefreshTokenResponseJson
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.library_logger.SharryLogger
import com.mitanix.library_logger.entity.KibanaMessageType
import app.config.BuildingConfig
import network.execute
import timber.log.Timber
import logging.LogCategory
import logging.LogLevel
import network.ApiCallHelper
import repository.AppStateRepository

/**
 * Registers the device's push token with the backend and refreshes the auth token
 * when the backend rejects the registration with 403.
 */
class PushTokenManager(
    private val pushApi: DeviceTokenApi,
    private val appStateRepository: AppStateRepository,
    private val baseAuthApi: UserApi,
) : BaseUseCase<Void?, PushTokenManager.UpdateResult>() {

    /**
     * The input argument is ignored; the optional callback is passed through only to the refresh
     * step.
     */
    private val refreshFunction: (Void?, ((UpdateResult) -> Unit)?) -> Unit = { _, function ->
        WorkLauncher.launchWork {
            val state = appStateRepository.getCurrentState()

            Timber.tag("firebaseToken").d(state.deviceToken)

            val firebaseToken = state.deviceToken
            if (firebaseToken != null) {
                // Errors other than 403 are dropped without calling the callback.
                ApiCallHelper.execute(
                    call = pushApi.registerDeviceToken(RegisterDeviceTokenRequestJson(DeviceJson(firebaseToken))),
                    onSuccess = {
                        SharryLogger.logEvent(
                            LogCategory.NOTIFICATIONS,
                            LogLevel.INFO,
                            KibanaMessageType.NotificationRegisteringDeviceToken
                        )
                    },
                    onError = {
                        if (it.httpResponseCode == 403) {
                            // Runs from the error handler and launches its own work, so the
                            // refresh is a second, independent job.
                            refreshToken(function)
                        }
                    },
                    onConnectionFailed = {}
                )
            }
        }
    }

    /**
     * Every access returns the same stored lambda.
     */
    override val action: (Void?, ((UpdateResult) -> Unit)?) -> Unit get() = refreshFunction

    private fun refreshToken(callback: ((UpdateResult) -> Unit)?) {
        // Read on the caller's thread; a missing or blank refresh token fails immediately, with no
        // network call.
        val state = appStateRepository.getCurrentState()
        val refreshToken = state.token?.refreshToken
        if (refreshToken.isNullOrBlank()) {
            callback?.invoke(UpdateResult.UpdateFailed())
            return
        }

        // Pairs the app identifier from the build config with the stored refresh token.
        val payload = RefreshTokenRequestJson(
            BuildingConfig.appIdentifier,
            refreshToken
        )

        WorkLauncher.launchWork {
            ApiCallHelper.execute(
                call = baseAuthApi.refreshToken(payload),
                onSuccess = { response ->
                    val json = response.data as RefreshTokenResponseJson?
                    if (json != null) {
                        // State is read again just before writing, so only the token is replaced
                        // and other fields keep any changes made since the refresh began; a null
                        // body leaves the token unchanged, yet success is still reported.
                        val current = appStateRepository.getCurrentState()
                        appStateRepository.setState(
                            current.copy(
                                token = Token(
                                    json.access_token,
                                    json.refresh_token,
                                    json.expires
                                )
                            )
                        )
                    }
                    callback?.invoke(UpdateResult.UpdateSuccess())
                },
                onError = {
                    if (it.httpResponseCode == 403) {
                        // Only 403 reports a failure; other error codes leave the callback
                        // uninvoked.
                        callback?.invoke(UpdateResult.UpdateFailed())
                    }
                },
                onConnectionFailed = {}
            )
        }
    }

    /**
     * Represents the result of a token update.
     */
    sealed class UpdateResult {
        /**
         * Represents a successful token update.
         */
        data class UpdateSuccess(val nothing: Nothing? = null) : UpdateResult()

        /**
         * Represents a failed token update.
         */
        data class UpdateFailed(val nothing: Nothing? = null) : UpdateResult()
    }
}
