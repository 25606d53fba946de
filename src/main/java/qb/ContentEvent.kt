/*
 * Declares one content event whose name is "ContentEvents" while its toString returns "Content".
 */
package qb

import analytics.Named as ContentEventSpec

sealed class ContentEvent(override val name: String) : ContentEventSpec {
    data object ContentEvents : ContentEvent("ContentEvents") {
        override fun toString(): String {
            return "Content"
        }
    }
}
