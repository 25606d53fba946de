package app.action

/** What the user did with an access card, by its analytics name. */
enum class ActionType(private val actionName: String) {
    /**
     * The string, not the constant name, is what analytics logs through toString.
     */
    CardIssue("card_issue");

    override fun toString() = actionName
}
