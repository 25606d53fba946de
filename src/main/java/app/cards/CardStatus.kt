package app.cards

/**
 * State of a badge on the server. The lowercase name is what the API sends and accepts.
 */
enum class CardStatus {
    /**
     * A new constant must use the exact lowercase name the API sends.
     */
    active,
    inactive,
    deactivated,
    deactivating,
    activating
}
