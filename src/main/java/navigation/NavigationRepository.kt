package navigation

/** The list item that the last navigation opened a screen for (a tapped reservation): the screen that shows it reads it here. */
class NavigationRepository {
    /**
     * Null until a navigation sets it; each navigation replaces the item before.
     */
    var selectedItem: Any? = null
}
