package qe

import com.mitanix.library_access.data.json.request.IssueCardRequestJson
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_access.data.json.response.CardFormatJson
import ui.b_2
import xi.f_2
import xi.n_2
import xi.o_2
import xi.s_2

/**
 * Every path is scoped under the user given in the "user" path parameter.
 */
interface BadgeAccessApi {
    @f_2("access/users/{user}/badges")
    fun getBadges(@s_2("user") userUuid: String): b_2<List<BadgeDataJson>>

    @o_2("access/users/{user}/badges")
    fun issueCard(@s_2("user") userUuid: String, @xi.a_2 body: IssueCardRequestJson): b_2<BadgeDataJson>

    /**
     * The new state is sent as a path segment rather than a body; CardIssueAction passes the
     * lowercased CardStatus name.
     */
    @n_2("access/users/{user}/badges/{badge}/{state}")
    fun updateBadgeState(@s_2("user") userUuid: String, @s_2("badge") badge: String, @s_2("state") state: String): b_2<Any>

    @xi.b_2("access/users/{user}/badges/{badge}")
    fun revokeBadge(@s_2("user") userUuid: String, @s_2("badge") badge: String): b_2<Any>

    /**
     * This is the only method whose user parameter is nullable.
     */
    @f_2("access/users/{user}/card-formats")
    fun getCardFormats(@s_2("user") userUuid: String?): b_2<List<CardFormatJson>>
}
