package mapper

import com.mitanix.feature_auth.data.json.response.CompanyCheckJson
import model.CompanyCheck

/** The company check's answer as the sign-in reads it. */
object CompanyCheckMapper {
    fun map(json: CompanyCheckJson): CompanyCheck =
        CompanyCheck(type = json.type, companyName = json.company?.get("name")?.toString(), ssoUrl = json.ssoUrl)
}
