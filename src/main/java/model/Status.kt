/*
 * Immutable enabled flag with a count; DEFAULT is disabled with zero.
 */
package model

class Status {
    val enabled: Boolean

    val count: Int

    companion object {
        val DEFAULT = Status(false, 0)
    }

    constructor(enabled: Boolean, count: Int) {
        this.enabled = enabled
        this.count = count
    }
}
