package places

import navigation.NavigationRequest

/** Places, retailers and guides (14xx; 40 and 53 from the dashboard); app.navigation.DashboardNavigator opens them by their destination codes. */
interface PlacesNavigator {
    fun navigateToPlace1410(place: NavigationRequest)
    fun navigateTo1409()
    /**
     * The only destination here that accepts a null request.
     */
    fun navigateToPlace40(placeItem: NavigationRequest?)
    fun navigateToRetailer53(retailer: NavigationRequest)
    fun navigateToGuide(guide: NavigationRequest)
    fun navigateTo1406()
    fun navigateToActionsHidden1407()
    fun navigateTo1405()
    fun navigateToGuideItem1404(guideItem: NavigationRequest)
}
