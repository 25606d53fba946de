/*
 * Registers the dashboard's Koin definitions: the Retrofit-built APIs, a singleton per widget
 * repository, and, for every dashboard type, a named widget list and dashboard repository, plus
 * the view model factories. Five content list repositories differ only in the content type string
 * they get, so they live under distinct names and are fetched by those names. Everything is a
 * single except the view models.
 */
package app.dashboard

import android.os.Bundle
import api.DashboardApi
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockListViewModel
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockViewModel
import entity.DashboardType
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import presentation.DashboardPresenter
import retrofit2.Retrofit
import about.AboutRepository
import access2.ParkingUserReservationListRepository
import event.model.EventListType
import about.ContactsRepository
import about.DocumentsRepository
import about.GalleryRepository
import about.GuidesRepository
import about.OnboardingGuidesRepository
import about.PlacesRepository
import companies.CompanyListRepository
import invitation.GuestRepository
import metrics.MetricsRepository
import polls.PollListRepository
import posts.ContentListRepository
import reservations.ReservationEditFlag
import reservations.ReservationProductListRepository
import restaurants.RestaurantListRepository
import transport.PublicTransportRepository
import whatnow.WhatNowRepository
import widgetdata.WidgetListApi

/** The dashboards' API, widget lists, navigation and screens' view models. */
val dashboardModule = module {
    single { get<Retrofit>().create(DashboardApi::class.java) }
    single { DashboardPresenter() }
    // the widgets' repositories (what DashboardViewModel2 shows in each widget)
    single { get<Retrofit>().create(WidgetListApi::class.java) }
    // Each pair maps a qualifier to the content type given to ContentListRepository, e.g.
    // "newsListRepository" gets a repository for "news"; the names keep five singles of one class
    // apart, so consumers must ask by name.
    mapOf("forumListRepository" to "community", "newsListRepository" to "news", "postListRepository" to "posts",
        "marketListRepository" to "markets", "offersListRepository" to "special-offers").forEach { (name, type) ->
        single(named(name)) { ContentListRepository(type) }
    }
    // The two restaurant repositories differ only in this flag; the lunch menu one passes true.
    single(named("restaurantListDashboardRepository")) { RestaurantListRepository(false) }
    single(named("lunchMenuListDashboardRepository")) { RestaurantListRepository(true) }
    single { PollListRepository() }
    single { ReservationEditFlag() }
    single { ReservationProductListRepository() }
    single { CompanyListRepository() }
    single { MetricsRepository() }
    single { PublicTransportRepository(get()) }
    single { WhatNowRepository() }
    single { GuestRepository() }
    single { AboutRepository() }
    single { GuidesRepository() }
    single { OnboardingGuidesRepository() }
    single { DocumentsRepository() }
    single { GalleryRepository() }
    single { ContactsRepository() }
    single { PlacesRepository() }
    single { ParkingUserReservationListRepository(get()) }
    single { EmptyDashboardRepository() }
    // one widget list per dashboard, named as the view models' factories ask for it
    DashboardType.entries.forEach { type ->
        single(named("DashboardItemRepository${type.name}")) {
            // Unnamed get() calls resolve by each parameter's type; the named ones must match the
            // qualifiers above. ContentBlockDashboardRepository is built fresh for each type
            // rather than fetched, so each dashboard type has its own.
            DashboardViewModel2(type, get(), get(), get(), get(named("forumListRepository")), get(named("newsListRepository")),
                get(named("postListRepository")), get(named("marketListRepository")), get(named("offersListRepository")),
                get(named("restaurantListDashboardRepository")), get(named("lunchMenuListDashboardRepository")), get(),
                ContentBlockDashboardRepository(type, get()), get(), get(named(EventListType.UPCOMING.toString())), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get())
        }
    }
    // The qualifier is the class's simple name joined to the type name, so a lookup must build the
    // same string to find the right repository.
    DashboardType.entries.forEach { type ->
        single(named("${DashboardRepository::class.java.simpleName}${type.name}")) {
            DashboardRepository(type, get(), get(), get(), get(), get())
        }
    }
    // the fragment arguments are the parameter, when the fragment has any
    viewModel { params -> ContentBlockListViewModel(params.getOrNull<Bundle>(), get(), get()) }
    // getOrNull yields null rather than throwing when no Bundle parameter is passed.
    viewModel { params -> ContentBlockViewModel(params.getOrNull<Bundle>(), get()) }
    // the mainboard's screen (its widget list and the session housekeeping around it)
    viewModel(definition = app.di.DashboardViewModelFactory)
}
