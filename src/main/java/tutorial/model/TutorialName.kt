package tutorial.model

/** The app's tutorials, by the names the back end gives them. */
enum class TutorialName {
    /**
     * The constant names are also TutorialStateRepository's preference keys; renaming one forgets
     * whether that tutorial was shown.
     */
    DASHBOARD,
    ACCESS,
    BOOKING,
}
