package notification

/**
 * One notification permission of the signed-in user; state is null when the server gave none.
 */
data class NotificationPermission(
    val uuid: String,
    val name: String?,
    val state: Boolean?
)
