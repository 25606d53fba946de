package mapper

import com.mitanix.component_invite.data.json.entity.GuestJson
import guest.Guest

object GuestMapper {
    /**
     * The name parts are sent as entered; a guest with only a full name sends it as the name.
     */
    fun toJson(guest: Guest): GuestJson = GuestJson(
        name = guest.name ?: guest.fullname,
        surname = guest.surname,
        email = guest.email,
        language = guest.language,
        trusted = guest.trusted
    )
}
