package app.navigation

import accesscards.AccessCardsNavigator
import app.home.HomeNavigator
import bookings.BookingsNavigator
import canteens.CanteensNavigator
import company.CompanyNavigator
import economichub.EconomicHubNavigator
import events.EventsNavigator
import forums.ForumsNavigator
import invitations.InvitationsNavigator
import navigation.ProfileNavigator
import app.di.ProfileMainboardViewModelFactory
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import parkings.ParkingsNavigator
import places.PlacesNavigator
import polls.PollsNavigator
import quickaccess.QuickAccessNavigator
import spontaneousaccess.SpontaneousAccessNavigator
import widgets.WidgetsNavigator

/** The app's single navigator, under each navigator interface that the screens and factories ask for, and the screens it adds. */
val navigatorModule = module {
    // One DashboardNavigator instance answers every interface listed, so any screen asking for any
    // of them gets the same object and shares its state. An interface left out of this list fails
    // to resolve when Koin injects it.
    single { DashboardNavigator() } binds arrayOf(
        AppNavigator::class, DeepLinkNavigator::class, HomeNavigator::class, ProfileNavigator::class,
        PlacesNavigator::class, SpontaneousAccessNavigator::class, EventsNavigator::class, CompanyNavigator::class,
        QuickAccessNavigator::class, InvitationsNavigator::class, AccessCardsNavigator::class, BookingsNavigator::class,
        CanteensNavigator::class, WidgetsNavigator::class, EconomicHubNavigator::class, ParkingsNavigator::class,
        PollsNavigator::class, ForumsNavigator::class,
    )
    // the profile tab's mainboard (the signed-in user's card above the profile dashboard)
    viewModel(definition = ProfileMainboardViewModelFactory)
}
