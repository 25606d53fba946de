package com.mitanix.baseapp.domain.entity

import model.LoadingStatus
import state.ApprovalState

/**
 * The app-wide state: the signed-in session's token (null when signed out), the start's loading
 * status, the device's push token and the user's approval state.
 */
data class AppState @JvmOverloads constructor(
    val token: Token? = null,
    val loadingStatus: LoadingStatus? = null,
    val deviceToken: String? = null,
    /** Where the signed-in user stands in the approval flow. */
    val approvalState: ApprovalState = ApprovalState.DEFAULT,
) {
    /** The session as the UI sees it: signed in while a token is held; expired once the token's expiry has passed. */
    data class Session(val isLoggedIn: Boolean, val isExpired: Boolean = false)

    /**
     * Expired only when expires parses with Instant.parse and lies in the past; a missing or
     * unparsable expiry counts as not expired. isLoggedIn stays true for an expired token.
     */
    val session: Session
        get() = Session(token != null, token?.expires?.let { runCatching { java.time.Instant.parse(it).isBefore(java.time.Instant.now()) }.getOrNull() } == true)
}
