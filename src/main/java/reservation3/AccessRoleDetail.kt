package reservation3

import java.io.Serializable

/** Where an access role lets its cards in: a card whose destination is [destinationId] works under the role. */
data class AccessRoleDetail(val destinationId: String?) : Serializable
