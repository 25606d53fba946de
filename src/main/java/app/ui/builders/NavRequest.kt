/*
 * Holds an optional item, title, position and fragment-navigator extras, all fixed at
 * construction, and returns each one unchanged through the NavigationRequest getters.
 */
package app.ui.builders

import androidx.navigation.fragment.FragmentNavigator
import navigation.NavigationRequest

/**
 * [NavigationRequest] implementation for generic navigation operations.
 */
open class NavRequest(
    private val item: Any?,
    private val title: String? = null,
    private val position: Int? = null,
    private val extras: FragmentNavigator.Extras? = null
) : NavigationRequest {

    override fun getTitle() = title
    override fun getExtras() = extras
    override fun getItem() = item
    override fun getPosition() = position
}
