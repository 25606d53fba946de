package toolbar

/** The app bar of a screen. */
object AppBar {
    /** Whether the screen's collapsing app bar starts [expanded]. */
    data class ToolbarConfig(val expanded: Boolean) {
        companion object {
            /**
             * DEFAULT starts the collapsing app bar expanded.
             */
            val DEFAULT = ToolbarConfig(expanded = true)
        }
    }
}
