package com.mitanix.baseapp.domain.entity

import model.LoadingStatus

/**
 * The app-wide state: the signed-in session's token (null when signed out), the start's loading
 * status and the device's push token.
 */
data class AppState @JvmOverloads constructor(
    val token: Token? = null,
    val loadingStatus: LoadingStatus? = null,
    val deviceToken: String? = null,
) {
    /** The session as the UI sees it: signed in while a token is held. */
    data class Session(val isLoggedIn: Boolean)

    val session: Session
        get() = Session(token != null)
}
