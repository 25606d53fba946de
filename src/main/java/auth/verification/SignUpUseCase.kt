package auth.verification

import app.auth.api.AuthApi
import app.compose.slot.BaseUseCase

/**
 * Signs up with an e-mail address: as for sign-in, the address is checked and a code is e-mailed to
 * it; the server makes the new address a user (not verified yet). The code request carries no
 * password, so the password is not sent.
 */
class SignUpUseCase(private val authApi: AuthApi) : BaseUseCase<SignUpUseCase.Input, SignInUseCase.Output>() {

    data class Input(val email: String, val password: String)

    /**
     * Same request and outputs as sign-in, including ForbiddenEmail and CodeSent.
     */
    override val action: (Input, ((SignInUseCase.Output) -> Unit)?) -> Unit = { input, callback ->
        requestSignInCode(authApi, input.email, callback)
    }
}
