/*
 * Checks a sign-in verification code for an email address. Codes that are not exactly four
 * characters are rejected locally; otherwise the email, code and device ID are posted as a token
 * request through ApiCallHelper.execute. On a successful response, the user status picks the
 * VerifyResult, and only four statuses persist the user, approval state and token through
 * saveSignIn. Server errors and connection failures map to their own results, and each result
 * handed to the callback is preceded by one analytics event.
 */
package auth.verification

import analytics.logEvent
import app.auth.api.AuthApi
import authmapper.TokenMapper
import authtracking.AuthFlow
import authtracking.AuthScreen
import authtracking.AuthStep
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.feature_auth.data.json.request.ResponseChallengeCodeRequestJson
import app.core.AppContext
import events.AnalyticsEvent
import codec.UserCodec
import model.UserStatus
import network.ApiCallHelper
import network.execute
import repository.AppStateRepository
import repository.SignedInUserRepository
import state.ApprovalState
import app.compose.slot.BaseUseCase
import utils.parseEnum

/**
 * The repositories and analytics are constructor dependencies, but the device ID is read from
 * AppContext.instance when the request is built.
 */
class VerifyCodeUseCase constructor(
    private val authApi: AuthApi,
    private val appStateRepository: AppStateRepository,
    private val signedInUserRepository: SignedInUserRepository,
    private val firebaseAnalytics: FirebaseAnalytics
) : BaseUseCase<VerifyCodeUseCase.Input,VerifyCodeUseCase.VerifyResult>() {

    /**
     * Variants without a payload hold a Nothing? field, which can only be null, so every instance
     * of one such variant equals every other.
     */
    sealed class VerifyResult {
        data class Success(val nothing: Nothing? = null) : VerifyResult()
        data class SignUpRequired(val nothing: Nothing? = null) : VerifyResult()
        data class WaitForVerification(val nothing: Nothing? = null) : VerifyResult()
        data class InvalidCode(val nothing: Nothing? = null) : VerifyResult()
        data class WrongCode(val message: String) : VerifyResult()
        data class ResetCode(val message: String) : VerifyResult()
        data class ConnectionFailed(val nothing: Nothing? = null) : VerifyResult()
        data class Error(val exception: Exception) : VerifyResult()
    }

    /**
     * The callback is optional; when it is null, the request, the state writes and the analytics
     * still happen, but no result is delivered.
     */
    override val action: (Input, ((VerifyResult) -> Unit)?) -> Unit = { input, callBack ->

        if (input.code.length != 4)
        {
            // Only the character count is checked, so "12a4" is sent to the server while "123"
            // ends here as InvalidCode with no network call.
            firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_INVALID, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
            callBack?.invoke(VerifyResult.InvalidCode())
        }
        else
        {
            // The device ID is sent together with the email and code in the same request body.
            val json = ResponseChallengeCodeRequestJson(
                userEmail = input.userEmail,
                verificationCode = input.code,
                deviceGUID = AppContext.instance.deviceId
            )

            // execute routes the outcome to one of three lambdas: success with the parsed body,
            // error with a server error exposing code and user_message, or failed for a
            // connection-level failure.
            ApiCallHelper.execute(
                authApi.postToken(json),
                success = {
                    val dataJson = it.data
                    if (dataJson != null) {

                        // get an access token for the api
                        val token = TokenMapper.map(dataJson)

                        // The user is decoded before the status branch because each branch that
                        // stores a sign-in passes it to saveSignIn.
                        val user = UserCodec.decode(dataJson.user)

                        // resolve the approval state, unknown values fall back to UNKNOWN_USER
                        val userStatus = UserStatus::class.parseEnum(dataJson.user.status, UserStatus.UNKNOWN_USER)

                        // This covers every UserStatus value plus null; the status chooses both
                        // what is stored and which result the caller sees.
                        when (userStatus)
                        {
                            UserStatus.PREREGISTERED -> {
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_FAILED, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.Error(Exception("unknown UserStatus type")))
                            }
                            UserStatus.VERIFIED -> {
                                // State is saved before the event and callback, so a listener
                                // reacting to Success already finds the new token and approval
                                // state stored.
                                saveSignIn(token, ApprovalState.VERIFIED, user)
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_SUCCESS, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.Success())
                            }

                            // NOT_VERIFIED also reports Success; callers can only tell it apart
                            // from VERIFIED through the stored approval state.
                            UserStatus.NOT_VERIFIED -> {
                                saveSignIn(token, ApprovalState.NOT_VERIFIED, user)
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_SUCCESS, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.Success())
                            }
                            // Here the sign-in is stored, yet the caller gets SignUpRequired
                            // instead of Success.
                            UserStatus.MANUAL_VERIFICATION_REQUIRED -> {
                                saveSignIn(token, ApprovalState.MANUAL_VERIFICATION_REQUIRED, user)
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_SUCCESS, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.SignUpRequired())
                            }
                            // The token and user are kept, so the waiting state survives while the
                            // caller shows WaitForVerification.
                            UserStatus.MANUAL_VERIFICATION_WAITING -> {
                                saveSignIn(token, ApprovalState.MANUAL_VERIFICATION_WAITING, user)
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_SUCCESS, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.WaitForVerification())
                            }
                            // Like PREREGISTERED, TERMINATED and UNKNOWN_USER, this status stores
                            // nothing and reports Error.
                            UserStatus.FORBIDDEN -> {
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_FAILED, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.Error(Exception("unknown UserStatus type")))
                            }
                            UserStatus.TERMINATED -> {
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_FAILED, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.Error(Exception("unknown UserStatus type")))
                            }
                            UserStatus.UNKNOWN_USER -> {
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_FAILED, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.Error(Exception("unknown UserStatus type")))
                            }
                            // This branch uses its own message, which separates a null status from
                            // the statuses above.
                            null ->{
                                firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_FAILED, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                                callBack?.invoke(VerifyResult.Error(Exception("null UserStatus type")))
                            }
                        }

                    }
                },
                error = {
                    firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_FAILED, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)

                    when (it.code)
                    {
                        // Server code 121 becomes WrongCode, 122 becomes ResetCode and any other
                        // code becomes Error; each falls back to the error's toString when
                        // user_message is null.
                        121 -> {
                            callBack?.invoke(VerifyResult.WrongCode(it.user_message ?: it.toString()))
                        }
                        122 -> {
                            callBack?.invoke(VerifyResult.ResetCode(it.user_message ?: it.toString()))
                        }
                        else -> {
                            // Unlike WrongCode and ResetCode, this case wraps the message in an
                            // Exception so it fits the Error variant.
                            callBack?.invoke(VerifyResult.Error(Exception(it.user_message ?: it.toString())))
                        }
                    }

                },
                failed = {
                    firebaseAnalytics.logEvent(AnalyticsEvent.VERIFY_CODE_FAILED, screen = AuthScreen.VERIFY_CODE, flow = AuthFlow.SIGN_IN, step = AuthStep.CODE_CHECK)
                    callBack?.invoke(VerifyResult.ConnectionFailed())
                }
            )
        }

    }

    // store the signed-in user, then the new approval state and token
    private fun saveSignIn(token: Token, approvalState: ApprovalState, user: User) {
        // The user is stored before the state. copy keeps every other field of the current state
        // and replaces only approvalState and token; for example, saving VERIFIED over a
        // NOT_VERIFIED state changes just those two fields.
        signedInUserRepository.setUser(user)
        appStateRepository.setState(appStateRepository.currentState.copy(approvalState = approvalState, token = token))
    }

    /**
     * Only the length of code is checked before the request, and userEmail is passed to the server
     * unchanged.
     */
    data class Input(
        val code:String,
        val userEmail:String
    )
}
