/*
 * Holds a guest's profile, and each construction without an id gets a fresh random UUID string.
 * buildFullName reads the mutable name and surname as they are at call time.
 */
package guest

import java.util.UUID

data class Guest(
        val id: String = UUID.randomUUID().toString(),
        var name: String? = null,
        var surname: String? = null,
        val fullname: String? = null,
        var email: String? = null,
        val status: ContinueAnonymouslyUseCase? = null,
        val thumbnailUri: String? = null,
        val language: String? = null,
        var trusted: Boolean = false
) {

        /**
         * Null or blank parts are skipped, and the space is added only when both parts exist. For
         * example, name "Ann" with a blank surname gives "Ann".
         */
        fun buildFullName(): String {
                val fullName = StringBuilder()
                if (name != null && name?.isNotBlank() == true) {
                        fullName.append(name)
                        if (surname != null && surname?.isNotBlank() == true) {
                                fullName.append(" ")
                        }
                }
                if (surname != null && surname?.isNotBlank() == true) {
                        fullName.append(surname)
                }
                return fullName.toString()
        }

        companion object {}
}
