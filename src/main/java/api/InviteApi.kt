package api

import com.mitanix.component_invite.data.json.request.CreateInviteRequestJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Guest invitations; the answer carries no body the app reads.
 */
interface InviteApi {
    /**
     * Void: the outcome is read from the response status alone.
     */
    @POST("invitations")
    fun createInvite(@Body request: CreateInviteRequestJson): Call<Void>
}
