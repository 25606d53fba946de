package analytics

/** Something reported to analytics under its [name]. */
interface Named {
    val name: String
}
