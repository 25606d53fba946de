package app.ui.builders

/** The screens that show an offline screen over their content (OfflineScreenHandler's screenType). */
enum class ScreenType {
    /**
     * Each value is one screen that shows the offline view.
     */
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    REPORT,
}
