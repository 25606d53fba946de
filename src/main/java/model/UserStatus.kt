package model

/** Where a user's account stands, as the server reports it in `user.status`. */
enum class UserStatus {
    PREREGISTERED,
    VERIFIED,
    NOT_VERIFIED,
    MANUAL_VERIFICATION_REQUIRED,
    MANUAL_VERIFICATION_WAITING,
    FORBIDDEN,
    TERMINATED,
    UNKNOWN_USER
}
