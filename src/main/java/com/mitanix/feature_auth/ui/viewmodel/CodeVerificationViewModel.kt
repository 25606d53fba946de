/*
 * Runs the email code verification screen: it sends the typed code or a resend request through use
 * cases and turns each result into navigation or an error message. verifyCode and resendCode first
 * clear errorMessage, then execute a use case whose callback either sets errorMessage or calls the
 * AuthNavigator or SessionViewModel. The progress flag is built in init from the two use cases'
 * in-progress streams and the settings loading state. Settings are read as the current value of
 * observeSettings() when a result arrives, and onResume asks the repository to refresh them.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.AppStateRepository
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import event.SingleLiveEvent
import localization.Texts
import logging.Logger
import navigation.AuthNavigator
import model.PreferenceKey
import app.settings.SettingsRepository
import usecase.ContinueAnonymouslyUseCase
import usecase.ResendVerificationCodeUseCase
import auth.verification.VerifyCodeUseCase

class CodeVerificationViewModel(
    private val userEmail: String,
    private val authNavigator: AuthNavigator,
    private val verifyCodeUseCase: VerifyCodeUseCase,
    private val resendVerificationCodeUseCase: ResendVerificationCodeUseCase,
    private val settingsRepository: SettingsRepository,
    private val continueAnonymouslyUseCase: ContinueAnonymouslyUseCase,
    private val appStateRepository: AppStateRepository,
    private val sessionViewModel: app.viewmodel.SessionViewModel,
    // the code of a sign-up: once verified, the sign-up success screen comes first
    private val signUp: Boolean = false,
) : ViewModel(), ProgressViewModel, DefaultLifecycleObserver {

    /**
     * Starts at false; init passes the in-progress and loading streams to addSources from
     * ProgressViewModel.
     */
    override val progress = MutableLiveData(false)
    val errorMessage = MutableLiveData<String?>()
    /**
     * Carries one-shot signals with no payload; emitResendSuccess is the only code here that sets
     * it.
     */
    val events = SingleLiveEvent<Any>()
    val settings = settingsRepository.observeSettings()

    init {
        addSources(
            verifyCodeUseCase.inProgress(),
            resendVerificationCodeUseCase.inProgress(),
            settingsRepository.loadingState()
        )
    }

    private fun clearError() {
        errorMessage.value = null
    }

    fun verifyCode(code: String) {
        clearError()


        verifyCodeUseCase.execute(
            VerifyCodeUseCase.Input(code, userEmail),
            callback = { result ->
                when (result) {
                    is VerifyCodeUseCase.VerifyResult.SignUpRequired -> {
                        // This is a snapshot of the settings: if they have not loaded yet the
                        // value is null and the code goes straight to sign-up.
                        val settings = settingsRepository.observeSettings().value
                        // The special offer permission screen comes first only while the offer is
                        // enabled and the SPECIAL_OFFER_PERMISSION_SHOWN flag is unset; once that
                        // flag is set, later results skip it.
                        if (settings != null && settings.isSpecialOfferEnabled && !appStateRepository.isFlagSet(
                                PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN
                            )
                        ) {
                            authNavigator.toSpecialOfferPermission()
                        } else {
                            authNavigator.toSignUp()
                        }
                    }

                    is VerifyCodeUseCase.VerifyResult.Success,
                    is VerifyCodeUseCase.VerifyResult.WaitForVerification -> {
                        // This is the same snapshot and offer check as the sign-up branch, so a
                        // verified user may also see the offer permission screen first.
                        val settings = settingsRepository.observeSettings().value
                        if (settings != null && settings.isSpecialOfferEnabled && !appStateRepository.isFlagSet(
                                PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN
                            )
                        ) {
                            authNavigator.toSpecialOfferPermission()
                        } else {
                            // With signUp = true the success screen follows; otherwise
                            // SessionViewModel decides where a signed-in user goes, using the
                            // navigator and both repositories.
                            if (signUp) authNavigator.toSignUpSuccess()
                            else sessionViewModel.openSignedIn(authNavigator, appStateRepository, settingsRepository)
                        }
                    }

                    is VerifyCodeUseCase.VerifyResult.ResetCode -> {
                        // ResetCode and WrongCode show the message carried by the result itself.
                        errorMessage.value = result.message
                    }

                    is VerifyCodeUseCase.VerifyResult.WrongCode -> {
                        errorMessage.value = result.message
                    }

                    is VerifyCodeUseCase.VerifyResult.Error -> {
                        // If the exception has no message, this sets null, which leaves no error
                        // shown.
                        errorMessage.value = result.exception.message
                    }

                    is VerifyCodeUseCase.VerifyResult.InvalidCode -> {
                        // InvalidCode and ConnectionFailed use fixed texts rather than anything
                        // from the result.
                        errorMessage.value = Texts.invalidCode
                    }

                    is VerifyCodeUseCase.VerifyResult.ConnectionFailed -> {
                        errorMessage.value = Texts.connectionError
                    }
                }
            }
        )
    }

    fun emitResendSuccess() {
        events.value = Any()
    }

    fun resendCode() {
        // The error is cleared even when the guard below returns early, and the guard lets a
        // resend through only when inProgress() is exactly false; true or a null value (nothing
        // emitted yet) both skip the request.
        clearError()

        // Only resend when no request is running
        if (resendVerificationCodeUseCase.inProgress().value != false) return

        resendVerificationCodeUseCase.execute(
            ResendVerificationCodeUseCase.Input(userEmail),
            callback = { result ->
                when (result) {
                    is ResendVerificationCodeUseCase.Result.Success -> {
                        // The event is emitted before the debug log, and errorMessage is left as
                        // cleared.
                        emitResendSuccess()
                        Logger.debug(Texts.codeResent)
                    }

                    is ResendVerificationCodeUseCase.Result.Error -> {
                        errorMessage.value = result.exception.message
                    }

                    is ResendVerificationCodeUseCase.Result.ConnectionFailed -> {
                        errorMessage.value = Texts.connectionError
                    }
                }
            }
        )
    }

    fun onContinueAnonymously() {
        // This use case takes no input, and only Success has any effect; other outputs are ignored
        // with no error shown.
        continueAnonymouslyUseCase.execute(
            null,
            callback = { result ->
                if (result is ContinueAnonymouslyUseCase.Output.Success) {
                    authNavigator.toHome()
                }
            }
        )
    }

    /**
     * Runs only if this view model has been added as an observer of a lifecycle; each resume
     * triggers a new settings load.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // Refresh settings when screen resumes
        settingsRepository.refresh()
    }
}
