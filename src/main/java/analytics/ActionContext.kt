package analytics

/** Where an analytics event's action happened: its context name ("context" parameter). */
interface ActionContext {
    /**
     * The name an implementation gives as its action's context.
     */
    fun contextName(): String
}
