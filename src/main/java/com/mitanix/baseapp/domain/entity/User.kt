package com.mitanix.baseapp.domain.entity

/**
 * The signed-in user. [name] is the account name the back end uses in user paths
 * (users/{name}/...); [uuid] is the user's UUID.
 */
data class User(
    val id: Long,
    val name: String?,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val status: String? = null,
    val language: String? = null,
    val geofencingToken: String? = null,
    val permissions: UserPermissions? = null,
    val uuid: String? = null,
    /** Whether the user has accepted the current terms and conditions and privacy policy. */
    val isTermsAccepted: Boolean = true,
    val isPrivacyPolicyAccepted: Boolean = true,
    val company: Company? = null,
    /** The user's photo; null shows the initials. */
    val image: Image? = null,
    /** Where the profile's contact card leads. */
    val contactLink: String? = null,
    /** Where the user's access request stands (null: not sent). */
    val sendStatus: app.user.SendStatus? = null,
    val phone: String? = null,
) {
    /** This user with the access request at [status]. */
    fun withSendStatus(status: app.user.SendStatus?) = copy(sendStatus = status)

    /**
     * Missing names are skipped: firstName "Ana" with no lastName gives "Ana", and with neither
     * name the result is empty.
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /** Whether the user tests the app (the back end's "tester" permission): feedback carries device details. */
    val isTester: Boolean get() = permissions?.granted?.get("tester") == true

    /** Whether the account is verified (status VERIFIED); null when the status is unknown. */
    val isVerified: Boolean? get() = status?.let { it == "VERIFIED" }
}

/** What the user may do, by the back end's permission names. */
data class UserPermissions(val granted: Map<String, Boolean>) {
    /**
     * A permission counts only when the back end grants it as true; a missing name or false denies
     * it.
     */
    val accessAllowed: Boolean get() = granted["access_allowed"] == true
    val parkingAllowed: Boolean get() = granted["parking_allowed"] == true
    val plasticCardsAllowed: Boolean get() = granted["plastic_cards_allowed"] == true

    val canReport: Boolean get() = granted["report_allowed"] == true

    fun canUseLicensePlates(): Boolean = granted["license_plates_allowed"] == true

    fun canUseCommunity(): Boolean = granted["community_allowed"] == true
    /**
     * These read the same flags as [accessAllowed] and [parkingAllowed].
     */
    fun canUseAccess(): Boolean = accessAllowed
    fun canUseParking(): Boolean = parkingAllowed
    fun canUseReservations(): Boolean = granted["reservations_allowed"] == true
    /**
     * Both read the one "booking_allowed" flag, so assets and bookings are allowed or denied
     * together.
     */
    fun canSeeBookingAssets(): Boolean = granted["booking_allowed"] == true
    fun canSeeBookings(): Boolean = granted["booking_allowed"] == true
}
