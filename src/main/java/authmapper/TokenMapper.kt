/*
 * Copies the answer's three token fields one for one into a Token, without checks or conversions.
 */
package authmapper

import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.feature_auth.data.json.response.ResponseChallengeCodeResponseJson

/** The session tokens of a code-verification answer. */
object TokenMapper {
    fun map(json: ResponseChallengeCodeResponseJson): Token =
        Token(accessToken = json.access_token, refreshToken = json.refresh_token, expires = json.expires)
}
