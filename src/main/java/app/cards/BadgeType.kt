package app.cards

/**
 * Kind of badge on the server; virtual badges live in the phone's access SDK.
 */
enum class BadgeType {
    virtual
}
