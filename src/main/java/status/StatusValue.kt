package status

/** How a metric's value reads: none, a plain number, or a value with a state (its colour). */
enum class ValueType {
    EMPTY, NUMBER_ONLY, STATE;

    companion object {
        /**
         * Matches ignoring case: "state" gives STATE. Null or unknown names give null.
         */
        fun of(name: String?): ValueType? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}

/** The state of a metric's value: bad, so-so, good. */
enum class StatusColor {
    RED, ORANGE, GREEN;

    companion object {
        /**
         * Works like ValueType.of.
         */
        fun of(name: String?): StatusColor? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
