package guest

/**
 * The state of one invited guest (the type of Guest.status).
 */
enum class ContinueAnonymouslyUseCase {
    /**
     * Declaration order sets the ordinals: INVITED is 0, ARRIVED is 1 and CANCELLED is 2.
     */
    INVITED,
    ARRIVED,
    CANCELLED
}
