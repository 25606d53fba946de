package analytics

/** An analytics value reported under its [name] (not its string form). */
interface Named {
    /**
     * An enum implementing this reports its constant's name, e.g. "Cancel".
     */
    val name: String
}
