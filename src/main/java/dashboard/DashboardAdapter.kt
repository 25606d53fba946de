/*
 * Shows the dashboard as a RecyclerView list where each row is a Widget paired with its content
 * list, and routes taps in those rows to navigation and analytics. getItemViewType turns the
 * widget's type into its enum ordinal, and onCreateViewHolder turns that number back into a type
 * to choose a holder class and layout. onBindViewHolder gives each holder the widget, its content
 * and the shared header handler. Item-level taps inside holders go through one shared
 * DashboardListener, which either calls the injected presenter or one of the constructor
 * callbacks, often logging a Firebase event first. One view pool and the caller's scroll-state map
 * are handed to several holders, and DiffCallback matches rows by widget type alone.
 */
package dashboard

import app.cards.CardProvider
import activitytracking.ActivityCategory
import activitytracking.ActivityEvent
import activitytracking.ActivityScreen
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContext
import canteen.Card
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.Image
import app.analytics.ContentEvent
import app.analytics.SegmentEvent
import app.analytics.UiEvent
import content.ContentSection
import contenttracking.ContentAction
import contenttracking.ContentScreen
import contenttracking.ContentType
import navigation.NavigationRequest as DashboardItem
import entity.DashboardType
import dashboardparams.ContactAction
import dashboardparams.ExtrasContext
import dashboardparams.ScreenClass
import dashboardres.R
import dashboardtracking.DashboardAction
import dashboardtracking.DashboardEvent
import base.AnalyticsEventSender
import app.dashboard.holder.BaseWidgetViewHolder
import app.dashboard.holder.MapsButtonViewHolder
import app.dashboard.holder.ActionCardViewHolder
import app.dashboard.holder.EmptyViewHolder
import app.dashboard.holder.ProfileViewHolder
import app.dashboard.holder.WidgetContentHolder
import app.dashboard.holder.LunchMenuWidgetHolder
import app.dashboard.holder.PagedCarouselViewHolder
import app.dashboard.holder.OnboardingWidgetHolder
import app.dashboard.holder.AboutGuidesWidgetHolder
import app.dashboard.holder.PublicTransportViewHolder
import app.dashboard.holder.ActionWidgetHolder
import app.dashboard.holder.ImageListWidgetHolder
import app.dashboard.holder.IssueCardWidgetHolder
import app.dashboard.holder.PagerWidgetHolder
import app.ui.builders.NavRequest
import listing.WidgetListAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import presentation.DashboardPresenter
import reservationtracking.FavouriteEvent
import reservationtracking.ReservationScreen
import reservationtracking.ReservationType
import restauranttracking.RestaurantCategory
import restauranttracking.RestaurantEvent
import restauranttracking.RestaurantScreen
import app.settings.SettingsRepository
import tracking.ScreenView
import tracking.logAction
import tracking.logInteraction
import trackingevents.AnalyticsEvent
import whatnow.WhatNowAction
import widget.Widget
import widget.WidgetContent
import widget.WidgetType

/**
 * The host supplies navigation and platform actions as lambdas, such as photo capture, galleries,
 * calls, mail, browsing and card screens. Screens the presenter can open are reached through the
 * injected presenter instead. widgetScrollStates belongs to the caller and is passed to most
 * holders, so any scroll state stored in it outlives the holders that wrote it.
 */
internal class DashboardAdapter(
    private val lifecycleOwnerCallback: () -> LifecycleOwner,
    private val widgetScrollStates: MutableMap<String, Parcelable?>,
    private val dashboardType: DashboardType,
    private val onCanteenTakeOrPickPhoto: (callback: (uri: Uri) -> Unit) -> Unit,
    private val onShowGalleryCallback: (selectedImage: Image, images: List<Image>?) -> Unit,
    private val onShowBuildingGalleryCallback: (selectedImage: Image, images: List<Image>?) -> Unit,
    private val onNavigateToBuilding: () -> Unit,
    private val updateTimesEvent: AnalyticsEventSender,
    private val onEmailClicked: (email: String) -> Unit,
    private val onSendFeedbackClicked: (selectedCompany: String) -> Unit,
    private val onCallClicked: (phone: String) -> Unit,
    private val onBrowseClicked: (documentUrl: String) -> Unit,
    private val onSelectItem: (
        selectedItem: DashboardItem,
    ) -> Unit,
    private val onGeneratedCardClicked: (
        provider: CardProvider,
        extras: FragmentNavigator.Extras?,
    ) -> Unit,
    private val onWalletCardClicked: (
        provider: CardProvider,
        extras: FragmentNavigator.Extras?,
    ) -> Unit,
    private val onPlasticCardClicked: (
        extras: FragmentNavigator.Extras?,
    ) -> Unit,
    private val onIssueCardClicked: (
        provider: CardProvider,
    ) -> Unit,
    private val onParkingCardClicked: () -> Unit,
    private val onAddLicensePlateClicked: () -> Unit,
    private val onSwitchActiveBadgeClicked: () -> Unit,
    private val sendAnalyticsEvent: AnalyticsEventSender,
) : WidgetListAdapter<BaseWidgetViewHolder, Pair<Widget, List<WidgetContent>>>(DiffCallback), KoinComponent {

    // Defaults to 0 until the caller sets it. Only onCompanyClicked reads it, at click time, so a
    // later assignment affects only later clicks.
    var lastRefreshTime: Long = 0
    // A single pool is created per adapter and handed to the lunch menu, polls carousel,
    // onboarding, about-guides and default content holders, so their inner lists can reuse one
    // another's recycled item views.
    private val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    // Koin's inject is lazy, so these three are resolved on first use, during a click or a header
    // action, not when the adapter is built.
    private val firebaseAnalytics: FirebaseAnalytics by inject()
    private val presenter: DashboardPresenter by inject()
    private val settingsRepository: SettingsRepository by inject()

    // A single instance is shared by every holder that takes a listener. Each override either
    // forwards to the presenter or a constructor lambda, or logs a DashboardEvent.Action and then
    // forwards.
    private val dashboardListener = object : DashboardListener() {
        override fun onAccountClicked(extras: FragmentNavigator.Extras?) {
            presenter.openAccount(extras)
        }

        override fun onRegisterClicked(extras: FragmentNavigator.Extras) {
            presenter.openRegistration(extras)
        }

        override fun onAddLicensePlateClicked() {
            onAddLicensePlateClicked.invoke()
        }

        override fun onCanteenClicked(canteen: DashboardItem) {
            presenter.openCanteen(canteen)
        }

        override fun onTakeOrPickPhoto(takenPhotoUriCallback: (uri: Uri) -> Unit) {
            onCanteenTakeOrPickPhoto.invoke(takenPhotoUriCallback)
        }

        override fun onWebUrlClicked(webUrl: String) {
            presenter.openWebUrl(webUrl)
        }

        override fun onCompanyClicked(company: DashboardItem) {
            // The company screen receives the refresh time as it stands at the moment of the tap.
            presenter.openCompany(company, lastRefreshTime)
        }

        override fun onCallClicked(phone: String) {
            // The event is logged before the callback runs, so a failure in the host's call
            // handler does not lose the event. Email, document and feedback clicks follow the same
            // pattern with their own ContactAction value.
            firebaseAnalytics.logAction(
                DashboardEvent.Action,
                dashboardType.analyticsValue,
                bundleOf("action" to ContactAction.Phone.value),
            )
            onCallClicked.invoke(phone)
        }

        override fun onEmailClicked(email: String) {
            firebaseAnalytics.logAction(
                DashboardEvent.Action,
                dashboardType.analyticsValue,
                bundleOf("action" to ContactAction.Email.value),
            )
            onEmailClicked.invoke(email)
        }

        override fun onLinkItemClicked(selectedItem: DashboardItem) {
            // Only valid when the item wraps a WidgetContent.ContentBlock (a content block); any other content throws
            // ClassCastException here.
            presenter.openLinkItem(
                dashboardType,
                (selectedItem.getItem() as WidgetContent.ContentBlock).block.id,
            )
        }

        override fun onDocumentClicked(documentUrl: String) {
            firebaseAnalytics.logAction(
                DashboardEvent.Action,
                dashboardType.analyticsValue,
                bundleOf("action" to ContactAction.Document.value),
            )
            onBrowseClicked.invoke(documentUrl)
        }

        override fun onGeneratedCardClicked(accessCardProvider: CardProvider, extras: FragmentNavigator.Extras?) {
            onGeneratedCardClicked.invoke(accessCardProvider, extras)
        }

        override fun onGuideClicked(guide: DashboardItem) {
            presenter.openGuide(guide)
        }

        override fun onIssueCardClicked(accessCardProvider: CardProvider) {
            onIssueCardClicked.invoke(accessCardProvider)
        }

        // onItemClicked and onItemSelected both end in the same onSelectItem lambda, so holders
        // may use either one.
        override fun onItemClicked(selectedItem: DashboardItem) {
            onSelectItem.invoke(selectedItem)
        }

        override fun onItemSelected(selectedItem: DashboardItem) {
            onSelectItem.invoke(selectedItem)
        }

        override fun onProfileDetailsClicked(extras: FragmentNavigator.Extras) {
            firebaseAnalytics.logAction(
                DashboardEvent.Action,
                dashboardType.analyticsValue,
                bundleOf(
                    "action" to ContactAction.Phone.value,
                    "context" to ExtrasContext.Submitted.value,
                ),
            )
            presenter.openProfileDetails(extras)
        }

        override fun onContentClicked(selectedItem: DashboardItem) {
            presenter.openContent(selectedItem)
        }

        override fun onParkingCardClicked() {
            onParkingCardClicked.invoke()
        }

        override fun onPlasticCardClicked(extras: FragmentNavigator.Extras?) {
            onPlasticCardClicked.invoke(extras)
        }

        override fun onRetailerClicked(retailer: DashboardItem) {
            presenter.openRetailer(retailer)
        }

        override fun onSendFeedbackClicked() {
            firebaseAnalytics.logAction(
                DashboardEvent.Action,
                dashboardType.analyticsValue,
                bundleOf("action" to ContactAction.Feedback.value),
            )
            // The feedback address comes from the settings LiveData value as it is right now. If
            // no settings have loaded yet, or feedbackEmail is null, the default_feedback_email
            // string resource is used instead.
            onSendFeedbackClicked.invoke(
                settingsRepository.liveData.value?.feedbackEmail
                    ?: AppContext.context().getString(R.string.default_feedback_email),
            )
        }

        // widgetContent is ignored here, and no analytics are logged for building galleries.
        override fun onShowBuildingGallery(widgetContent: Class<*>, selectedImage: Image, images: List<Image>?) {
            onShowBuildingGalleryCallback.invoke(selectedImage, images)
        }

        override fun onShowGallery(widgetContent: Class<*>, selectedImage: Image, images: List<Image>?) {
            // Only a gallery opened from lunch content logs a gallery screen view. Galleries from
            // any other content type go straight to the callback.
            if (widgetContent == WidgetContent.Lunch::class.java) {
                firebaseAnalytics.logAction(
                    ScreenView,
                    dashboardType.analyticsValue,
                    bundleOf("screen_class" to ScreenClass.Gallery.value),
                )
            }
            onShowGalleryCallback.invoke(selectedImage, images)
        }

        override fun onSettingsClicked() {
            presenter.openSettings()
        }

        override fun onSwitchActiveBadgeClicked() {
            onSwitchActiveBadgeClicked.invoke()
        }

        override fun onWalletCardClicked(accessCardProvider: CardProvider, extras: FragmentNavigator.Extras?) {
            onWalletCardClicked.invoke(accessCardProvider, extras)
        }

        override fun onWhatNowClicked(whatNow: DashboardItem) {
            // The item must wrap WidgetContent.WhatNow, or the cast throws. The when is on a
            // nullable action, so null must be listed. Each known action logs its DashboardAction
            // through trackAction before it navigates.
            when ((whatNow.getItem() as WidgetContent.WhatNow).action) {
                WhatNowAction.INVITE -> {
                    trackAction(DashboardAction.Invite)
                    presenter.openInvite()
                }
                WhatNowAction.FACILITY_REPORT -> {
                    trackAction(DashboardAction.FacilityReport)
                    presenter.openFacilityReport()
                }
                WhatNowAction.NAVIGATION -> {
                    trackAction(DashboardAction.Navigation)
                    // This is the same host lambda used by the AMENITIES_EMPTY header action, so
                    // both paths lead to the same building screen.
                    onNavigateToBuilding.invoke()
                }
                null -> Unit // an action this app does not know
            }
        }
    }

    // Handles clicks on widget headers: opens the matching screen and logs analytics where needed.
    private val actionHandler: (WidgetClickEvent) -> Unit = { (type, item, favourite) ->
        when (type) {
            // These four content list widgets share one branch. Only the section that opens and
            // the tracking type differ between them.
            WidgetType.NEWS,
            WidgetType.MARKET,
            WidgetType.SPECIAL_OFFERS,
            WidgetType.FORUM,
            -> {
                // The inner else can only be FORUM, because the outer branch admits just these
                // four types. For example, MARKET gives ContentSection.MARKET with
                // ContentType.Market, and FORUM gives ContentSection.POST with ContentType.Post.
                val (source, content) = run {
                    when (type) {
                        WidgetType.NEWS -> ContentSection.NEWS to ContentType.News
                        WidgetType.MARKET -> ContentSection.MARKET to ContentType.Market
                        WidgetType.SPECIAL_OFFERS -> ContentSection.SPECIAL_OFFER to ContentType.SpecialOffer
                        else -> ContentSection.POST to ContentType.Post
                    }
                }
                // Here the list opens before the Select interaction is logged. The events,
                // reservations, companies and restaurants branches log first and then open.
                presenter.openContentList(source)
                firebaseAnalytics.logInteraction(
                    AnalyticsEvent.Select,
                    null,
                    ContentAction.Open,
                    content,
                    ContentScreen.Dashboard,
                    dashboardType.analyticsValue,
                )
            }

            WidgetType.EVENTS -> {
                firebaseAnalytics.logInteraction(
                    AnalyticsEvent.Select,
                    null,
                    ActivityEvent.Open,
                    ActivityCategory.Events,
                    ActivityScreen.Dashboard,
                    dashboardType.analyticsValue,
                )
                presenter.openEvents()
            }

            WidgetType.COMMUNITY -> {
                presenter.openCommunity()
            }

            WidgetType.LUNCHMENU -> {
                // The header item is expected to be a Long card id. A null item, or any other
                // type, falls back to 0L, so an Int 42 or a String "42" both give Card(0, ""),
                // while 42L gives Card(42, "").
                val cardId = item as? Long ?: 0L
                val card = Card(cardId, "")
                val spot = WidgetContent.Lunch(card)
                // The id is wrapped the way a tapped lunch item would be, at position 0, so the
                // header reaches the same presenter.openCanteen path as onCanteenClicked.
                val request = NavRequest(
                    item = spot,
                    position = 0,
                )
                presenter.openCanteen(request)
            }
            WidgetType.RESERVATIONS_ACTIVE -> {
                // The favourite flag picks the event, Active when true and Inactive when false.
                // The product branch below uses Active or Products instead.
                firebaseAnalytics.logInteraction(
                    AnalyticsEvent.Select,
                    null,
                    if (favourite) FavouriteEvent.Active else FavouriteEvent.Inactive,
                    ReservationType.Active,
                    ReservationScreen.Dashboard,
                    dashboardType.analyticsValue,
                )
                presenter.openActiveReservations()
            }
            WidgetType.RESERVATION_PRODUCTS -> {
                firebaseAnalytics.logInteraction(
                    AnalyticsEvent.Select,
                    null,
                    if (favourite) FavouriteEvent.Active else FavouriteEvent.Products,
                    ReservationType.Products,
                    ReservationScreen.Dashboard,
                    dashboardType.analyticsValue,
                )
                presenter.openReservationProducts()
            }

            WidgetType.COMPANIES -> {
                firebaseAnalytics.logInteraction(
                    AnalyticsEvent.Select,
                    null,
                    ContentEvent.Open,
                    SegmentEvent.Companies,
                    UiEvent.Dashboard,
                    dashboardType.analyticsValue,
                )
                presenter.openCompanies()
            }

            WidgetType.POLLS -> {
                presenter.openPolls()
            }

            WidgetType.INVITATIONS -> {
                presenter.openInvitations()
            }

            WidgetType.PARKING_USER_RESERVATIONS -> {
                presenter.openParkingReservations()
            }

            // ONBOARDING and ABOUT_GUIDES headers both call openOnboarding.
            WidgetType.ONBOARDING -> {
                presenter.openOnboarding()
            }

            WidgetType.ABOUT_GUIDES -> {
                presenter.openOnboarding()
            }

            WidgetType.NEIGHBORHOOD_RETAILERS -> {
                presenter.openNeighborhoodRetailers()
            }

            WidgetType.RESTAURANTS -> {
                firebaseAnalytics.logInteraction(
                    AnalyticsEvent.Select,
                    null,
                    RestaurantEvent.Open,
                    RestaurantCategory.All,
                    RestaurantScreen.Dashboard,
                    dashboardType.analyticsValue,
                )
                presenter.openRestaurants()
            }

            WidgetType.AMENITIES_EMPTY -> {
                onNavigateToBuilding.invoke()
            }

            WidgetType.CONTENT_BLOCK -> {
                // The header item must be the content block id as a String. Any other type throws,
                // and so does null.
                presenter.openContentBlock(dashboardType, item as String)
            }

            // Bookings
            WidgetType.BOOKINGS -> {
                // Any widget type not listed in this when, for example ACCESS, PROFILE or GALLERY,
                // falls to the final else branch and does nothing.
                presenter.openBookings()
            }
            WidgetType.BOOKING_ASSETS -> {
                presenter.openBookingAssets()
            }
            else -> Unit
        }
    }

    override fun onBindViewHolder(
        holder: BaseWidgetViewHolder,
        position: Int,
    ) {
        // The base adapter's binding runs before the holder receives its data.
        super.onBindViewHolder(holder, position)
        // The pair is destructured into the Widget and its content list. Every holder gets the
        // same actionHandler, so header taps from all widget types end in the single when above.
        getItem(position).also { (item, content) ->
            holder.bind(item, content, actionHandler)
        }
    }

    override fun onViewRecycled(holder: BaseWidgetViewHolder) {
        super.onViewRecycled(holder)
        // Each holder gets a chance to release what it set up in bind once RecyclerView recycles
        // its view.
        holder.onRecycle()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position).first

        // The view type is the enum ordinal, so all widgets of one type share a type, and
        // RecyclerView reuses a holder only for a widget of the same type. onCreateViewHolder
        // decodes the number with WidgetType.entries[viewType]. Both steps use the same enum
        // within one process, so the mapping stays consistent even if entries are reordered.
        return item.type.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseWidgetViewHolder = when (WidgetType.entries[viewType]) {
        WidgetType.LUNCHMENU -> {
            LunchMenuWidgetHolder(
                parent.inflateLayout(R.layout.widget_lunch_menu),
                dashboardType,
                lifecycleOwnerCallback,
                dashboardListener,
                recycledViewPool,
                widgetScrollStates,
                sendAnalyticsEvent,
            )
        }

        WidgetType.POLLS -> {
            PagedCarouselViewHolder(
                parent.inflateLayout(R.layout.widget_polls),
                lifecycleOwnerCallback,
                dashboardListener,
                recycledViewPool,
                widgetScrollStates,
                sendAnalyticsEvent,
            )
        }

        WidgetType.ACCESS -> {
            PagerWidgetHolder(
                parent.inflateLayout(R.layout.widget_access),
                lifecycleOwnerCallback,
                dashboardListener,
                widgetScrollStates,
                dashboardType,
                sendAnalyticsEvent,
            )
        }

        WidgetType.ONBOARDING ->
            OnboardingWidgetHolder(
                parent.inflateLayout(R.layout.widget_onboarding),
                lifecycleOwnerCallback,
                dashboardListener,
                recycledViewPool,
                widgetScrollStates,
                sendAnalyticsEvent,
            )

        WidgetType.ABOUT_GUIDES -> {
            // This holder reuses the onboarding layout rather than a layout of its own.
            AboutGuidesWidgetHolder(
                parent.inflateLayout(R.layout.widget_onboarding),
                lifecycleOwnerCallback,
                dashboardListener,
                recycledViewPool,
                widgetScrollStates,
                sendAnalyticsEvent,
            )
        }

        WidgetType.PROFILE -> {
            ProfileViewHolder(
                parent.inflateLayout(R.layout.widget_profile),
                dashboardListener,
            )
        }

        WidgetType.NOT_SIGNED_USER -> {
            ActionCardViewHolder(
                parent.inflateLayout(R.layout.widget_not_signed_user),
                dashboardListener,
            )
        }

        WidgetType.PENDING_USER -> {
            // These holders receive no DashboardListener, so their only link to the adapter is the
            // actionHandler given at bind.
            EmptyViewHolder(
                parent.inflateLayout(R.layout.widget_pending_user),
            )
        }

        WidgetType.AMENITIES_EMPTY -> {
            MapsButtonViewHolder(
                parent.inflateLayout(R.layout.widget_amenities_empty),
            )
        }

        WidgetType.TRANSPORTS -> {
            // The transport holder gets updateTimesEvent and not sendAnalyticsEvent. It is also
            // the only holder with a lifecycle callback but no listener.
            PublicTransportViewHolder(
                parent.inflateLayout(R.layout.widget_transports),
                lifecycleOwnerCallback,
                updateTimesEvent,
            )
        }

        WidgetType.GALLERY -> {
            ImageListWidgetHolder(
                parent.inflateLayout(R.layout.widget_gallery),
                dashboardListener,
            )
        }

        WidgetType.LICENSE_PLATE -> {
            // The license plate widget uses IssueCardWidgetHolder with the shared listener. Its
            // clicks can therefore reach onAddLicensePlateClicked and the card callbacks above.
            IssueCardWidgetHolder(
                parent.inflateLayout(R.layout.widget_license_plate),
                dashboardListener,
            )
        }

        WidgetType.MESSAGE -> {
            ActionWidgetHolder(
                parent.inflateLayout(R.layout.widget_message),
            )
        }

        else -> WidgetContentHolder(
            parent.inflateLayout(R.layout.widget_default),
            dashboardListener,
            recycledViewPool,
            widgetScrollStates,
            dashboardType,
            lifecycleOwnerCallback,
            sendAnalyticsEvent,
        )
    }

    private fun ViewGroup.inflateLayout(@LayoutRes layout: Int): View =
        LayoutInflater.from(this.context).inflate(layout, this, false)

    // Logs the same DashboardEvent.Action shape as the contact clicks, with the DashboardAction
    // value under the "action" key. Only the WhatNow branches use it.
    private fun trackAction(action: DashboardAction) {
        firebaseAnalytics.logAction(
            DashboardEvent.Action,
            dashboardType.analyticsValue,
            bundleOf("action" to action.value),
        )
    }

    // Callbacks from the widget view holders; every callback does nothing unless overridden.
    abstract class DashboardListener {
        /**
         * Each callback returns Unit by default, so a holder may call any of them even when the
         * listener it was given does not override it.
         */
        open fun onAccountClicked(extras: FragmentNavigator.Extras?) = Unit

        open fun onRegisterClicked(extras: FragmentNavigator.Extras) = Unit

        open fun onAddLicensePlateClicked() = Unit

        open fun onCanteenClicked(canteen: DashboardItem) = Unit

        /**
         * The host receives takenPhotoUriCallback and calls it with the URI once a photo is taken
         * or picked. Nothing here keeps a reference to it.
         */
        open fun onTakeOrPickPhoto(takenPhotoUriCallback: (uri: Uri) -> Unit) = Unit

        open fun onWebUrlClicked(webUrl: String) = Unit

        open fun onCompanyClicked(company: DashboardItem) = Unit

        open fun onCallClicked(phone: String) = Unit

        open fun onEmailClicked(email: String) = Unit

        open fun onLinkItemClicked(selectedItem: DashboardItem) = Unit

        open fun onDocumentClicked(documentUrl: String) = Unit

        open fun onGeneratedCardClicked(accessCardProvider: CardProvider, extras: FragmentNavigator.Extras?) = Unit

        open fun onGuideClicked(guide: DashboardItem) = Unit

        open fun onIssueCardClicked(accessCardProvider: CardProvider) = Unit

        open fun onItemClicked(selectedItem: DashboardItem) = Unit

        open fun onItemSelected(selectedItem: DashboardItem) = Unit

        open fun onProfileDetailsClicked(extras: FragmentNavigator.Extras) = Unit

        open fun onContentClicked(selectedItem: DashboardItem) = Unit

        open fun onParkingCardClicked() = Unit

        open fun onPlasticCardClicked(extras: FragmentNavigator.Extras?) = Unit

        open fun onRetailerClicked(retailer: DashboardItem) = Unit

        open fun onSendFeedbackClicked() = Unit

        open fun onShowBuildingGallery(widgetContent: Class<*>, selectedImage: Image, images: List<Image>?) = Unit

        open fun onShowGallery(widgetContent: Class<*>, selectedImage: Image, images: List<Image>?) = Unit

        open fun onSettingsClicked() = Unit

        open fun onSwitchActiveBadgeClicked() = Unit

        /**
         * The adapter's own listener keeps this default, so from it the given callback is not run.
         */
        open fun onPositionChanged(position: Int, callback: () -> Unit) = Unit

        open fun onWalletCardClicked(
            accessCardProvider: CardProvider,
            extras: FragmentNavigator.Extras?,
        ) = Unit

        open fun onWhatNowClicked(whatNow: DashboardItem) = Unit
    }

    // DiffUtil uses these two checks to work out which rows moved, changed, appeared or were
    // removed when a new list is submitted.
    object DiffCallback : DiffUtil.ItemCallback<Pair<Widget, List<WidgetContent>>>() {
        override fun areContentsTheSame(oldItem: Pair<Widget, List<WidgetContent>>, newItem: Pair<Widget, List<WidgetContent>>): Boolean {
            // Pair equality compares the Widget and the content list with equals, and list
            // equality goes element by element. So a NEWS widget whose content goes from three
            // items to four counts as changed and is rebound.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Pair<Widget, List<WidgetContent>>, newItem: Pair<Widget, List<WidgetContent>>): Boolean {
            // Rows match by widget type only. An old and a new NEWS widget are treated as the same
            // row even if every other field differs. Two widgets of one type in a single list
            // would both match each other.
            return oldItem.first.type == newItem.first.type
        }
    }
}
