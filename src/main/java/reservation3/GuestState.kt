package reservation3

/**
 * Where the guest of a parking reservation is: a short-term reservation stays active until the
 * guest is INSIDE or has gone OUT again.
 */
enum class GuestState {
    /**
     * The declaration order follows a visit: EXPECTED, then INSIDE, then OUT.
     */
    EXPECTED,
    INSIDE,
    OUT
}
