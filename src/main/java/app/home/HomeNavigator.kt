package app.home

/** The view model factories' name for the dashboard's navigator. */
typealias HomeNavigator = navigation.DashboardNavigator
