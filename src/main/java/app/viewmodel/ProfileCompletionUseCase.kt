package app.viewmodel

import com.mitanix.baseapp.domain.entity.User

/** What a user's profile still lacks: first name, last name, phone, photo (in that order). */
class ProfileCompletionUseCase {
    /**
     * A null user lacks everything, so all four keys come back.
     */
    fun missing(user: User?): List<String> = listOfNotNull(
        "first_name".takeIf { user?.firstName.isNullOrBlank() },
        "last_name".takeIf { user?.lastName.isNullOrBlank() },
        "phone".takeIf { user?.phone.isNullOrBlank() },
        "photo".takeIf { user?.image == null },
    )
}
