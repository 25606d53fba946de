package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsRepository
import auth.verification.SignInUseCase
import auth.verification.SignUpUseCase
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import navigation.AuthNavigator

/**
 * The sign-up form: the address is checked (empty or malformed ones are refused with a message under
 * the e-mail field) and a code is e-mailed to it, after which the code screen opens; an address whose
 * domain may not sign up opens the forbidden-e-mail screen.
 */
class SignUpViewModel(
    private val authNavigator: AuthNavigator,
    private val signUpUseCase: SignUpUseCase,
    private val settingsRepository: SettingsRepository,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    private val errorRes = MutableLiveData<Int?>()

    /** The message under the e-mail field (a string resource), or null. */
    val errorMessageRes: LiveData<Int?> = errorRes

    init {
        // Both the sign-up call and the settings loading count towards this screen's progress.
        addSources(signUpUseCase.inProgress(), settingsRepository.loadingState())
    }

    fun signUp(email: String, password: String) {
        // Cleared before each attempt, so a message from the last try does not stay while the next
        // one runs or navigates away.
        errorRes.value = null
        // Sign-up reports through sign-in's outputs. Only an empty or malformed address gets a
        // field message; a connection failure and any other error share the generic one.
        signUpUseCase.execute(SignUpUseCase.Input(email, password)) { output ->
            when (output) {
                is SignInUseCase.Output.CodeSent -> authNavigator.toSignUpCodeVerification(output.email)
                SignInUseCase.Output.EmptyEmail -> errorRes.value = R.string.sign_in_email_empty
                SignInUseCase.Output.InvalidEmail -> errorRes.value = R.string.sign_in_email_invalid
                is SignInUseCase.Output.ForbiddenEmail -> authNavigator.toForbiddenEmail()
                is SignInUseCase.Output.Error, SignInUseCase.Output.ConnectionFailed -> errorRes.value = R.string.generic_error
            }
        }
    }
}
