package privacy

/** Whose privacy policy is shown: the company and floor being signed up for. */
data class PrivacyPolicyContent(val companyId: Long?, val floorId: Long?)
