package usecase

import session.SignOutUseCase
import network.runCall
import retrofit2.Call

/**
 * One agreement decision (terms or privacy): an acceptance is sent with [accept] (POST
 * agreements/...); a refusal withdraws it with [revoke] (DELETE agreements/...) and signs the user
 * out, as the app may not be used without it. [done] gets null, or the error of the call.
 */
internal fun decideAgreement(
    accepted: Boolean,
    accept: () -> Call<Void>,
    revoke: () -> Call<Void>,
    signOutUseCase: SignOutUseCase,
    done: (Exception?) -> Unit,
) {
    // The user is signed out only after a refusal succeeds, so a failed revoke keeps the session;
    // the sign-out runs before done.
    runCall(
        if (accepted) accept() else revoke(),
        onSuccess = {
            if (!accepted) signOutUseCase.action(null, null)
            done(null)
        },
        onError = { done(Exception(it.user_message ?: it.error ?: it.toString())) },
        onFail = { done(it) },
    )
}
