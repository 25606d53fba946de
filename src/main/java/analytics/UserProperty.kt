package analytics

/** The analytics user properties that the app sets for the signed-in user, each under its key. */
enum class UserProperty(private val key: String) {
    UserId("user_id"),
    Email("email"),
    Name("name");

    /**
     * Returns the stored key, e.g. "user_id" for UserId, never the constant's name.
     */
    fun key(): String = key
}
