package app.cards

/**
 * Kind of badge on the server; virtual badges live in the phone's access SDK, plastic ones are
 * physical cards.
 */
enum class BadgeType {
    /**
     * Lowercase names: renaming a constant changes the string its name gives.
     */
    virtual,
    plastic
}
