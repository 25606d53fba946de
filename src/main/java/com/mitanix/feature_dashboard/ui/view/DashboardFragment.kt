/*
 * Routes DashboardAdapter's callbacks to system intents, Koin navigators, the presenter and the
 * view model. Widget data takes one path: the view model's dashboardLiveData goes to the per-type
 * widgets repository, whose dashboard map is sorted by sortedWidgets and submitted to the adapter.
 * All observers are tied to viewLifecycleOwner, so each new view wires itself again, while
 * fragment fields such as the scroll-state map live on.
 */
package com.mitanix.feature_dashboard.ui.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dashboard.DashboardViewModel2
import app.dashboard.DashboardWidgetComparator
import accesscards.AccessCardsNavigator
import parkings.ParkingsNavigator
import app.config.BuildingConfig
import base.AnalyticsEventSender
import com.mitanix.feature_dashboard.ui.viewmodel.DashboardViewModel
import com.mitanix.swp.ui.activity.CANCEL_RESERVATION_ID
import com.mitanix.swp.R
import dashboard.DashboardAdapter
import entity.DashboardType
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import presentation.DashboardPresenter
import timber.log.Timber
import widget.Widget
import widget.WidgetContent
import widgets.WidgetsNavigator

/**
 * A dashboard of one [DashboardType] (the bottom navigation's home and amenities tabs, the profile
 * pager's section): the server's widgets for this dashboard, with the app's own ones added
 * (DashboardViewModel's dashboardLiveData), each filled by its repository (DashboardViewModel2)
 * and shown, highest position first, by DashboardAdapter; the mainboard names the user's current
 * site above them (a tap chooses another). Pulling down reloads the list; each resume reloads it
 * (DashboardViewModel follows the view's lifecycle).
 */
class DashboardFragment : Fragment(R.layout.fragment_dashboard) {

    /** The dashboard it is opened with (the graph's or the pager's "dashboardType"), else the mainboard. */
    private val dashboardType by lazy { arguments?.getSerializable("dashboardType") as? DashboardType ?: DashboardType.MAINBOARD }
    /**
     * Koin passes the arguments bundle as the only parameter, or no parameter when there are no
     * arguments.
     */
    private val viewModel: DashboardViewModel by viewModel(parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() })
    /**
     * Looked up by a qualifier built from the enum name: MAINBOARD gives
     * "DashboardItemRepositoryMAINBOARD", so each dashboard type needs such a binding.
     */
    private val widgets: DashboardViewModel2 by lazy { get(named("DashboardItemRepository${dashboardType.name}")) }
    private val presenter: DashboardPresenter by lazy { get() }
    /**
     * Held by the fragment, so the adapter of a recreated view gets the same map and whatever was
     * stored in it.
     */
    private val widgetScrollStates = mutableMapOf<String, android.os.Parcelable?>()
    /**
     * Shared by the adapter and onResume.
     */
    private val analyticsEvent = AnalyticsEventSender()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleOwnerCallback is a lambda, so the adapter reads viewLifecycleOwner only when it
        // calls it. The building link is a geo URI with the encoded name as the pin's label: lat
        // 50.1, lng 14.4 and name "Main Hall" give geo:0,0?q=50.1,14.4(Main%20Hall).
        val adapter = DashboardAdapter(
            lifecycleOwnerCallback = { viewLifecycleOwner },
            widgetScrollStates = widgetScrollStates,
            dashboardType = dashboardType,
            onCanteenTakeOrPickPhoto = { Timber.w("No camera screen in the build for the canteen photo") },
            onShowGalleryCallback = { image, images -> get<WidgetsNavigator>().navigateToGallery69(image, images) },
            onShowBuildingGalleryCallback = { image, images -> get<WidgetsNavigator>().navigateToGallery69(image, images) },
            onNavigateToBuilding = {
                open(Intent.ACTION_VIEW, "geo:0,0?q=${BuildingConfig.buildingGpsLat},${BuildingConfig.buildingGpsLng}(" +
                    Uri.encode(BuildingConfig.longBuildingName) + ")")
            },
            updateTimesEvent = analyticsEvent,
            onEmailClicked = { open(Intent.ACTION_SENDTO, "mailto:$it") },
            onSendFeedbackClicked = { open(Intent.ACTION_SENDTO, "mailto:$it") },
            onCallClicked = { open(Intent.ACTION_DIAL, "tel:$it") },
            onBrowseClicked = { open(Intent.ACTION_VIEW, it) },
            onSelectItem = { presenter.openItem(it) },
            onGeneratedCardClicked = { provider, extras -> viewModel.navigateToAccessCardDetails(provider, extras) },
            onWalletCardClicked = { provider, extras -> viewModel.navigateToAccessCardWithExtras(provider, extras) },
            onPlasticCardClicked = { viewModel.navigateWithExtras(it) },
            onIssueCardClicked = { viewModel.navigateToAccessCard(it) },
            onParkingCardClicked = { get<ParkingsNavigator>().navigateTo1802() },
            onAddLicensePlateClicked = { get<AccessCardsNavigator>().navigateToLicensePlate62(null, false) },
            onSwitchActiveBadgeClicked = { viewModel.navigateToSettings() },
            sendAnalyticsEvent = analyticsEvent,
        )
        view.findViewById<RecyclerView>(R.id.dashboardRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.dashboardRefresh)
        // A pull only asks for a reload; the spinner shows only while mediator holds true, and
        // null counts as false.
        refresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.mediator.observe(viewLifecycleOwner) { refresh.isRefreshing = it == true }
        // The view model follows this view's lifecycle, not the fragment's, so its reload on
        // resume stops with the view.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        widgets.observeWidgets(viewLifecycleOwner)
        // A null list or null widgets keeps what is shown; otherwise a mutable copy replaces the
        // repository's widgets.
        viewModel.dashboardLiveData.observe(viewLifecycleOwner) { list ->
            list?.widgets?.let { widgets.setDashboardWidgets(it.toMutableList()) }
        }
        widgets.dashboard.observe(viewLifecycleOwner) { dashboard ->
            adapter.submitList(sortedWidgets(dashboard))
        }
        // the mainboard names the current site; a tap chooses another, which reloads the dashboard
        val siteLine = view.findViewById<TextView>(R.id.dashboardSite)
        // Picks the default site, else the first; a null or empty list hides the line, and the
        // line shows on the mainboard only.
        viewModel.sitesLiveData.observe(viewLifecycleOwner) { sites ->
            val site = sites?.firstOrNull { it.isDefault } ?: sites?.firstOrNull()
            siteLine.isVisible = site != null && dashboardType == DashboardType.MAINBOARD
            siteLine.text = site?.name
            // Replaced on each emission, so index i points into the same list the dialog shows;
            // with no sites the dialog is empty and sites!! is never reached.
            siteLine.setOnClickListener {
                AlertDialog.Builder(requireContext()).setTitle(R.string.dashboard_site_choose)
                    .setItems(sites.orEmpty().map { it.name }.toTypedArray()) { _, i -> viewModel.selectSite(sites!![i]) }
                    .show()
            }
        }
        // a reservation that a link asks to cancel (AppActivity puts it on this entry): cancelled once, the outcome told
        val links = findNavController().currentBackStackEntry?.savedStateHandle
        links?.getLiveData<Long?>(CANCEL_RESERVATION_ID)?.observe(viewLifecycleOwner) { id ->
            if (id == null) return@observe
            // Cleared first so the id is acted on once: the null this sets is skipped above, and a
            // later view does not cancel the reservation again.
            links[CANCEL_RESERVATION_ID] = null
            viewModel.deleteReservation(id) { cancelled ->
                view.post {
                    // isAdded skips the dialog when the fragment has left its activity before the
                    // posted answer runs.
                    if (isAdded) AlertDialog.Builder(requireContext()).setPositiveButton(android.R.string.ok, null)
                        .setMessage(if (cancelled) R.string.link_reservation_cancelled else R.string.link_reservation_not_cancelled).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // the widgets on screen count as seen again
        analyticsEvent.trigger(true)
    }

    /**
     * Used for mailto, tel, geo and browse links; when no app handles the URI, the tap only logs a
     * warning.
     */
    private fun open(action: String, uri: String) {
        try {
            startActivity(Intent(action, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app for %s", uri)
        }
    }

    /**
     * Map entries become pairs ordered by DashboardWidgetComparator, which is cast so sortedWith
     * accepts it for pairs; a null map gives an empty list.
     */
    companion object {
        /** The dashboard's widgets with their contents, highest position first. */
        @Suppress("UNCHECKED_CAST")
        fun sortedWidgets(dashboard: Map<Widget, List<WidgetContent>>?): List<Pair<Widget, List<WidgetContent>>> =
            dashboard.orEmpty().map { it.key to it.value }.sortedWith(DashboardWidgetComparator() as Comparator<Any>)
    }
}
