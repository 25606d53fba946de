package company

import navigation.NavigationRequest

/** The companies: a company (1200), its floor (15 from the widget, 600 from the list); app.navigation.DashboardNavigator opens them by their destination codes. */
interface CompanyNavigator {
    /**
     * The number in each name is the destination code the navigator opens it by.
     */
    fun navigateToCompany1200(id: Long)
    fun navigateToCompanyFloor15(company: NavigationRequest, id: Long)
    fun navigateTo1201()
    fun navigateToCompanyFloor600(company: NavigationRequest, floorId: Long)
}
