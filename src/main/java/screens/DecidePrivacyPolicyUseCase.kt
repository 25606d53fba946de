package screens

import analytics.AnalyticsScreen

/** The report form's analytics screens, by the user's approval: anonymous, unverified or verified. */
sealed class DecidePrivacyPolicyUseCase(private val name: String) : AnalyticsScreen {
    /**
     * screenClass, screenName and toString return the same name, e.g. "create_report" for
     * Verified.
     */
    val screenClass: String get() = name

    override fun screenName() = name
    override fun toString() = name

    data object Anonymous : DecidePrivacyPolicyUseCase("create_report_anonymous")
    data object Unverified : DecidePrivacyPolicyUseCase("create_report_unverified")
    data object Verified : DecidePrivacyPolicyUseCase("create_report")
}
