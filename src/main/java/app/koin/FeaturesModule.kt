package app.koin

import app.di.CreateReportSuccessViewModelFactory
import app.di.CreateReportViewModelFactory
import app.di.EventDetailViewModelFactory
import app.di.EventListViewModelFactory
import app.di.EventListsViewModelFactory
import api.ForumApi
import api.MarketApi
import api.PostApi
import api.SpecialOfferApi
import api.TransportApi
import api.InviteApi
import api.CanteenApi
import app.tutorial.api.TutorialApi
import app.di.CanteenListViewModelFactory
import canteen.CanteenRepository
import menu.CanteenMenuRepository
import app.invite.InviteCreator
import app.di.AddGuestViewModelFactory
import guest.GuestInviteTracker
import guest.GuestValidator
import guest.InvitationRepository
import com.mitanix.component_transport.ui.viewmodel.PublicTransportViewModel
import repository.TransportRepository
import android.os.Bundle
import app.viewmodel.PhotoUploadViewModel
import com.mitanix.component_gallery.ui.viewmodel.GalleryViewModel
import app.forum.CreateForumCommentUseCase
import app.forum.ForumEditor
import app.forum.ForumSubmitter
import app.forum.ItemLoader
import posts.ContentListRepository
import app.forum.LoadForumItemAction
import app.forum.MarkMarketEndedAction
import app.forum.RedeemSpecialOfferAction
import com.mitanix.feature_event.ui.viewmodel.EventListsViewModel
import event.model.EventListType
import event.repository.EventDetailRepository
import event.repository.EventListRepository
import event.service.EventService
import markdown.MarkdownRenderer
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import report.AppReportNavigator
import report.ReportRepository
import reportform.ReportFormStore
import retrofit2.Retrofit

/** The feature screens (facility report, events, ...): their APIs, stores, navigators and view models. */
val featuresModule = module {
    // the report form: the places to report about, its steps, the form and the success screen
    single { ReportFormStore(get()) }
    // Bound as ReportRepository, so injecting that type yields this navigator.
    single<ReportRepository> { AppReportNavigator() }
    viewModel(definition = CreateReportViewModelFactory)
    viewModel(definition = CreateReportSuccessViewModelFactory)
    // the gallery dialog (its argument galleryJson) and the uploads of an item's photos
    viewModel { params -> GalleryViewModel(params.getOrNull<Bundle>()?.getString("galleryJson")) }
    // This is app.viewmodel.PhotoUploadViewModel, a different class from
    // viewmodel.PhotoUploadViewModel in profileModule.
    factory { PhotoUploadViewModel(get()) }

    // events: one list per type (named by it), one event by its id, the tabs, a list, the detail
    single { get<Retrofit>().create(EventService::class.java) }
    // Each EventListType gets its own repository, qualified by type.toString(). A lookup must use
    // the same string, and a new type is covered without editing this line.
    EventListType.entries.forEach { type -> single(named(type.toString())) { EventListRepository(type, get()) } }
    factory { params -> EventDetailRepository(params.get(), get()) }
    factory { MarkdownRenderer() }
    viewModel { EventListsViewModel(get()) }
    viewModel(definition = EventListViewModelFactory)
    viewModel(definition = EventListsViewModelFactory)
    viewModel(definition = EventDetailViewModelFactory)

    // forum: one API per item kind and the item actions (load, comment, end a market item, redeem an offer)
    single { get<Retrofit>().create(ForumApi::class.java) }
    // Each item kind has its own service interface on the shared Retrofit.
    single { get<Retrofit>().create(MarketApi::class.java) }
    single { get<Retrofit>().create(PostApi::class.java) }
    single { get<Retrofit>().create(SpecialOfferApi::class.java) }
    factory { LoadForumItemAction(get()) }
    factory { CreateForumCommentUseCase(get(), get()) }
    factory { MarkMarketEndedAction(get()) }
    factory { RedeemSpecialOfferAction(get(), get()) }
    // creating, editing and loading a post or market item refresh or clear the dashboard's lists (all = the community list)
    val list = { scope: org.koin.core.scope.Scope, name: String -> repository.RepositoryList(scope.get<ContentListRepository>(named(name))) }
    // The named lists are positional: their order must match the constructor's. It differs between
    // ItemLoader, ForumEditor and ForumSubmitter.
    factory { ItemLoader(get(), get(), get(), list(this, "marketListRepository"), list(this, "forumListRepository"), list(this, "postListRepository")) }
    // The order here is forum, market, post, unlike ItemLoader above.
    factory { ForumEditor(get(), get(), get(), get(), list(this, "forumListRepository"), list(this, "marketListRepository"), list(this, "postListRepository")) }
    // The names must match the qualifiers under which ContentListRepository instances are
    // declared.
    factory { ForumSubmitter(get(), get(), get(), get(), list(this, "forumListRepository"), list(this, "forumListRepository"), list(this, "marketListRepository"), list(this, "postListRepository")) }

    // public transport: the dashboard widget's departures (its holder takes the view model from the root scope)
    single { get<Retrofit>().create(TransportApi::class.java) }
    // TransportRepository resolves to the same PublicTransportRepository instance, so both types
    // share its state.
    single<TransportRepository> { get<transport.PublicTransportRepository>() }
    // A single rather than a Koin viewModel, so the widget's holder can take it from the root
    // scope; it lives as long as the app.
    single { PublicTransportViewModel(get()) }

    // guest invitations: the guests of the invitation being made, the add-guest form, sending it
    single { get<Retrofit>().create(InviteApi::class.java) }
    // A new creator per injection; the guests themselves live in the InvitationRepository single.
    factory { InviteCreator(get(), get()) }
    single { InvitationRepository() }
    factory { GuestValidator() }
    factory { GuestInviteTracker(get()) }
    viewModel(definition = AddGuestViewModelFactory)

    // canteens: the list and today's lunch menus
    single { get<Retrofit>().create(CanteenApi::class.java) }
    // Both canteen repositories are singles, so the list and the menus survive screen changes.
    single { CanteenRepository(get()) }
    single { CanteenMenuRepository(get()) }
    viewModel(definition = CanteenListViewModelFactory)

    // tutorials: which are switched on
    single { get<Retrofit>().create(TutorialApi::class.java) }
}
