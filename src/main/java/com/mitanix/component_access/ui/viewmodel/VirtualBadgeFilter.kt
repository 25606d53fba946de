/*
 * Serves as a LiveData map function that keeps only virtual badges in their original order; a null
 * list stays null.
 */
package com.mitanix.component_access.ui.viewmodel

import com.mitanix.library_access.data.json.response.BadgeDataJson
import app.cards.BadgeType

internal object VirtualBadgeFilter: (List<BadgeDataJson>?) -> List<BadgeDataJson>? {

    override fun invoke(badges: List<BadgeDataJson>?) = filterVirtualBadges(badges)

    private fun filterVirtualBadges(badges: List<BadgeDataJson>?) = badges
        ?.filter { it.type == BadgeType.virtual }
}
