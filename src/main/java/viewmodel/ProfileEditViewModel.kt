/*
 * Saves profile edits and can also replace the user's access role, reporting one EditProfileResult
 * through the callback. The action sends trimmed profile fields to updateProfile. On a response
 * body, it stores the decoded user in signedInUserRepository and then may start the role chain. In
 * that chain, updateUserAccessRole calls removeAccessRoles, which deletes every current role
 * before assigning the new one. Along each request, transport errors map to ErrorMessage and
 * retry-worthy failures map to Failed.
 */
package viewmodel

import profileapi.ProfileApi
import codec.UserCodec

import app.compose.slot.BaseUseCase

import com.mitanix.baseapp.data.json.entity.UserJson
import com.mitanix.feature_profile.data.json.request.EditProfileRequestJson

import network.ApiCallHelper
import network.execute
import network.apiErrorOf

import utils.safeRun

import repository.SignedInUserRepository

class ProfileEditViewModel(
    private val profileApi: ProfileApi,
    private val signedInUserRepository: SignedInUserRepository,
) : BaseUseCase<ProfileEditViewModel.Input, ProfileEditViewModel.EditProfileResult>() {

    data class Input(
        val userId: Long,
        val firstName: String?,
        val lastName: String?,
        val buildingId: Long?,
        val locationId: Long?,
        val userUuid: String?,
        val accessRoleUuid: String?,
        val phone: String? = null,
    )

    sealed class EditProfileResult {
        data class Success(val nothing: Void? = null) : EditProfileResult()
        data class Failed(val nothing: Void? = null) : EditProfileResult()
        data class ErrorMessage(val errorMessage: String) : EditProfileResult()
    }

    /**
     * Trimming keeps null as null and strips whitespace from text, for example "  Ann " becomes
     * "Ann". The user ID goes both into the path and into the body.
     */
    private val updateProfileAction: (Input, ((EditProfileResult) -> Unit)?) -> Unit = { editProfileData, callback ->

        val user = UserJson(
            id = editProfileData.userId,
            firstName = editProfileData.firstName?.trim(),
            lastName = editProfileData.lastName?.trim(),
            buildingId = editProfileData.locationId,
            phone = editProfileData.phone?.trim(),
        )

        ApiCallHelper.execute(
            call = profileApi.updateProfile(
                userId = editProfileData.userId,
                data = EditProfileRequestJson(user = user)
            ),

            onSuccess = { resp ->
                resp.body()?.let {
                    // The repository is updated before any role change, so a later role failure
                    // still leaves the saved profile in place.
                    signedInUserRepository.setState(UserCodec.decode(it.user))

                    val userAccessUpdateBlock: (String, String) -> Unit = { safeUserUuid, safeAccessRoleUuid ->
                        updateUserAccessRole(callback, safeUserUuid, safeAccessRoleUuid)
                    }

                    // Yields null when either UUID is missing, so no access role update runs
                    val result = safeRun(editProfileData.userUuid, editProfileData.accessRoleUuid, userAccessUpdateBlock)
                    // A null result means no role chain ran, so Success is reported here.
                    // Otherwise the role chain reports its own result.
                    if (result == null) {
                        callback?.invoke(EditProfileResult.Success())
                    }
                }

                if (resp.body() == null) {
                    // A missing body skips the repository update and the role change entirely.
                    callback?.invoke(EditProfileResult.ErrorMessage("editProfile response body is null"))
                }
            },
            onError = { error ->
                callback?.invoke(EditProfileResult.ErrorMessage(error.toString()))
            },
            onShouldRetry = {
                callback?.invoke(EditProfileResult.Failed())
            }
        )
    }

    override val action: (Input, ((EditProfileResult) -> Unit)?) -> Unit
        get() = updateProfileAction

    // Update user access role: first we need to retrieve all access roles, delete it and then assign new one
    private fun updateUserAccessRole(callback: ((EditProfileResult) -> Unit)?, safeUserUuid: String, safeAccessRoleUuid: String) {
        // "unassign" is a sentinel value: current roles are removed and no new role is assigned.
        removeAccessRoles(safeUserUuid, callback) {
            if (safeAccessRoleUuid == "unassign") {
                callback?.invoke(EditProfileResult.Success())
            } else {
                // This runs only after every existing role was removed successfully.
                ApiCallHelper.execute(
                    call = profileApi.assignAccessRole(
                        userUuid = safeUserUuid,
                        accessRoleUuid = safeAccessRoleUuid
                    ),
                    onSuccess = {
                        callback?.invoke(EditProfileResult.Success())
                    },
                    onError = { error ->
                        callback?.invoke(EditProfileResult.ErrorMessage(error.toString()))
                    },
                    onShouldRetry = {
                        callback?.invoke(EditProfileResult.Failed())
                    }
                )
            }
        }
    }

    /**
     * Runs one blocking removal per role inside onSuccess and then calls function. A failed fetch
     * or removal reports to callback instead, and function is not called. A role with a null id
     * throws.
     */
    private fun removeAccessRoles(userUuid: String, callback: ((EditProfileResult) -> Unit)?, function: () -> Unit) {
        ApiCallHelper.execute(
            call = profileApi.getAccessRoles(userUuid = userUuid),
            onSuccess = { accessRoleListResponse ->
                accessRoleListResponse.body().orEmpty().forEach { accessRoleResponse ->
                    val removal = profileApi.removeAccessRole(userUuid, accessRoleResponse.id!!).execute()
                    // The first failed removal stops the loop. Roles removed before it stay
                    // removed.
                    if (!removal.isSuccessful) {
                        callback?.invoke(EditProfileResult.ErrorMessage(apiErrorOf(removal).toString()))
                        // This returns from the onSuccess lambda, which skips function(), so no
                        // assignment or Success follows the error.
                        return@execute
                    }
                }
                function()
            },
            onError = { error ->
                callback?.invoke(EditProfileResult.ErrorMessage(error.toString()))
            },
            onShouldRetry = {
                callback?.invoke(EditProfileResult.Failed())
            }
        )

    }
}
