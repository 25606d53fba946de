package navigation

import androidx.navigation.fragment.FragmentNavigator

/**
 * A request to open an item's screen: the item, the title to show, its position in the list it
 * came from, and the shared-element extras for the transition. Each may be null.
 */
interface NavigationRequest {
    /**
     * Any of the four may be null, so a destination checks each before using it.
     */
    fun getTitle(): String?
    fun getExtras(): FragmentNavigator.Extras?
    fun getItem(): Any?
    fun getPosition(): Int?
}

/** The request's item as the type its destination reads (a request holding another type throws ClassCastException). */
@Suppress("UNCHECKED_CAST")
fun <T> NavigationRequest.getItem(): T = getItem() as T
