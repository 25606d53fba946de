package model

/** How an e-mail address signs in: by e-mailed code (EMAIL) or its company's SSO page. */
data class CompanyCheck(
    val type: String?,
    val companyName: String?,
    val ssoUrl: String?,
) {
    val isSso: Boolean get() = type.equals("SSO", ignoreCase = true)
}
