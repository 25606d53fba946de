package branding

/** The family of apps a build belongs to; BuildingConfig.isSlgFamily tells SLG builds apart. */
enum class AppFamily {
    /**
     * These names are what name() returns and valueOf() accepts.
     */
    SWP,
    SLG
}
