package access2

import api.AccessApi
import app.core.AppContext
import com.mitanix.baseapp.data.json.entity.CardProviderJson
import network.ApiCallHelper
import repository.SignedInUserRepository
import viewmodel.ResultCallback
import viewmodel.ResultViewModel

class BlacklistCheckViewModel(
    private val accessApi: AccessApi,
    private val signedInUserRepository: SignedInUserRepository,
    private val accessMessageRepository: AccessStatusViewModel
) : ResultViewModel<Boolean>(NoOpCallback) {
    companion object {}

    override val isAllowed: Boolean?
        get() {
            // Stays null when there is no stored name, no provider uuid, or a call does not reach
            // its result block.
            var allowed: Boolean? = null
            signedInUserRepository.getStoredEntity()?.name?.let {
                ApiCallHelper.execute(accessApi.getCardProviders(it)) {
                    // Only the first provider (firstOrNull) is checked; a null result skips the
                    // blacklist lookup.
                    val uuid = (it.data?.firstOrNull() as CardProviderJson?)?.uuid
                    uuid?.let {
                        ApiCallHelper.execute(
                            accessApi.getBlackListedDevices(
                                it,
                                // null requests devices of every type, not only NFC ones
                                if (accessMessageRepository.isBleMobileAccessAllowed()) null else "nfc"
                            )
                        ) {
                            // True (blacklisted) when this phone's id is among the listed devices.
                            allowed = it.data?.any { device -> device["device_id"] == AppContext.deviceId } == true
                        }
                    }
                }
            }
            return allowed
        }

    private object NoOpCallback : ResultCallback<Boolean> {
        override fun onSuccess(value: Boolean): Boolean = TODO()

        override fun onFailure(value: Boolean): Boolean = TODO()
    }
}
