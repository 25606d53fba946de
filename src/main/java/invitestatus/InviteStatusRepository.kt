package invitestatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mitanix.component_invite.data.json.request.CreateInviteRequestJson

/** Where the invitation being sent stands: shared by the invite form and its finished screen. */
class InviteStatusRepository {
    sealed class Status {
        data object Idle : Status()
        data object Sending : Status()
        data class Sent(val request: CreateInviteRequestJson) : Status()
        /** Refused by the form's checks or by the back end ([message]), or not sent for want of a connection (null). */
        data class Failed(val message: String?) : Status()
    }

    private val status = MutableLiveData<Status>(Status.Idle)

    fun status(): LiveData<Status> = status

    fun setStatus(value: Status) {
        status.value = value
    }
}
