package guest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The invitation being put together: its guests, shared by the invite screens until it is sent. */
class InvitationRepository {
    private val guests = MutableLiveData<List<Guest>>(emptyList())

    fun guests(): LiveData<List<Guest>> = guests

    fun addGuest(guest: Guest) {
        // This adds without any duplicate check and runs on the main thread only (setValue).
        guests.value = guests.value.orEmpty() + guest
    }

    fun removeGuest(guest: Guest) {
        // This removes every guest with that id, not only the same object.
        guests.value = guests.value.orEmpty().filterNot { it.id == guest.id }
    }

    /** Starts a new invitation. */
    fun clear() {
        guests.value = emptyList()
    }
}
