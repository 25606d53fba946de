package access2

/** Where the user's badge takes them in: the virtual card (ACCESS) or the plastic card. */
class CardTarget {
    class Option {
        /**
         * ACCESS is the virtual card, and PLASTIC is the physical badge.
         */
        enum class Destination { ACCESS, PLASTIC }
    }
}
