package dashboard

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.holder.ActionWidgetHolder
import app.dashboard.holder.IssueCardWidgetHolder
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.signedInActivity
import booking.waitFor
import booking.texts
import booking.click
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import layout.LayoutMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import repository.AppStateRepository
import reservation3.AccessItem
import reservation3.AccessItemAction
import reservation3.ItemCategory
import state.ApprovalState
import widget.Widget
import widget.WidgetContent
import widget.WidgetType

/** The widgets of the signed-in first tab that have holders of their own, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DashboardWidgetsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()


    /**
     * Reads the text of the view with the given id in each laid-out row. A missing list gives an
     * empty list, so it can be polled before the widget exists, but each row must contain that id.
     */
    private fun RecyclerView?.texts(id: Int): List<String> =
        if (this == null) emptyList() else (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun thePublicTransportWidgetShowsTheNextDepartures() {
        val activity = signedInActivity()
        fun lines() = activity.findViewById<RecyclerView>(R.id.recyclerTransports).texts(R.id.txtTransportLine)
        // The three departure rows are awaited, since the departures load after sign-in.
        waitFor { lines().size == 3 }

        assertEquals(setOf("22", "135", "A"), lines().toSet())
        val times = activity.findViewById<RecyclerView>(R.id.recyclerTransports).texts(R.id.txtTransportTime)
        // line 135 runs 2 minutes late
        assertEquals(times.toString(), 1, times.count { it.matches(Regex("\\d\\d:\\d\\d \\+2 min")) })
    }

    @Test
    fun theGalleryWidgetShowsOnceTheStandInGivesTheBuildingsPictures() {
        val activity = signedInActivity()
        val list = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView)
        // The gallery appears in the list only once its pictures have loaded, so its view is
        // awaited inside the list.
        waitFor { list.findViewById<View>(R.id.gallery) != null }

        val gallery = list.findViewById<View>(R.id.gallery)
        assertNotNull(gallery)
        // the tap hands the stand-in's two pictures to the navigator's gallery
        gallery.performClick()
    }

    /** The MESSAGE card of [item], bound as the dashboard binds it. */
    private fun message(item: AccessItem): View {
        // The theme wrapper lets the layout's theme attributes resolve without an activity.
        val context = android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), R.style.Theme_Swp)
        val view = LayoutInflater.from(context).inflate(R.layout.widget_message, FrameLayout(context), false)
        ActionWidgetHolder(view).bind(Widget(WidgetType.MESSAGE, LayoutMode.HORIZONTAL), listOf(WidgetContent.Message(item))) {}
        return view
    }

    @Test
    fun aMessagesCardAndButtonRunItsFirstActionAndItsCloseIconClosesIt() {
        val done = mutableListOf<String>()
        // Each of the two actions and the close callback append to done, so both the calls and
        // their order can be checked.
        val view = message(AccessItem(ItemCategory.instance, "Bluetooth is off", null,
            listOf(AccessItemAction(R.string.widget_gallery) { done += "action" }, AccessItemAction(R.string.widget_news) { done += "second" })) { done += "close" })

        assertEquals("Bluetooth is off", view.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The button carries the first action's label, the widget_gallery string.
        assertEquals("Gallery", view.findViewById<TextView>(R.id.btnAction).text.toString())
        view.findViewById<View>(R.id.btnAction).performClick()
        // A tap on the card itself also runs the first action, which is why action appears twice
        // before close.
        view.performClick()
        view.findViewById<View>(R.id.ivClose).performClick()
        assertEquals(listOf("action", "action", "close"), done)

        // the same card bound again to a message with no action: a tap runs nothing, and there is no button
        ActionWidgetHolder(view).bind(Widget(WidgetType.MESSAGE, LayoutMode.HORIZONTAL), listOf(WidgetContent.Message(AccessItem(ItemCategory.instance, "Wi-Fi off", null, null)))) {}
        view.performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnAction).visibility)
        // The list is unchanged, so rebinding the reused view dropped the earlier actions.
        assertEquals(listOf("action", "action", "close"), done)
    }

    @Test
    fun theFirstTabsMessagesWidgetShowsTheAccessStatus() {
        // Robolectric's phone has its Wi-Fi off: the access status's first message
        val activity = signedInActivity()
        fun message() = activity.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
        waitFor { message() != null }
        assertEquals("Wi-Fi off", message())
        assertEquals("Wi-Fi settings", activity.findViewById<TextView>(R.id.btnAction).text.toString())
    }

    @Test
    fun theFirstTabsMessagesWidgetFollowsTheBluetoothBroadcasts() {
        // a phone online, with Bluetooth LE, the permissions the access asks for and GPS off: the status's first message is GPS's
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val network = app.getSystemService(ConnectivityManager::class.java)
        // An active network with the internet capability means the phone counts as online.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bluetooth).setEnabled(true)
        val activity = signedInActivity()
        fun message() = activity.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
        waitFor { message() == "GPS off" }
        assertEquals("GPS off", message())

        // Bluetooth's broadcasts: its message comes first while it is off
        shadowOf(bluetooth).setEnabled(false)
        // After the shadow change, the state-changed broadcast is sent, and the widget is expected
        // to update on it.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        waitFor { message() == "Bluetooth off" }
        assertEquals("Bluetooth off", message())
        assertEquals("Bluetooth settings", activity.findViewById<TextView>(R.id.btnAction).text.toString())
        shadowOf(bluetooth).setEnabled(true)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        waitFor { message() != "Bluetooth off" }
        // Once Bluetooth is back on, the wait is for any other message, which must again be GPS's.
        assertEquals("GPS off", message())
    }

    @Test
    fun aMessageThatMayNotBeClosedHasNoCloseIcon() {
        // Unlike the first message test, no close callback is given, and the message is a string
        // resource rather than text.
        val view = message(AccessItem(ItemCategory.Primary, R.string.widget_news, null, null))

        assertEquals("News", view.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.ivClose).visibility)
    }

    @Test
    fun theLicencePlateWidgetShowsTheUsersPlateAndATapOpensParking() {
        val koin = signedInApp()
        // A plain activity with the app theme holds the single widget, so the holder is tested
        // apart from the dashboard.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get().apply { setTheme(R.style.Theme_Swp) }
        val view = LayoutInflater.from(activity).inflate(R.layout.widget_license_plate, FrameLayout(activity), false)
        activity.setContentView(view)
        val taps = mutableListOf<String>()
        // Only the two callbacks the test records are overridden.
        IssueCardWidgetHolder(view, object : DashboardAdapter.DashboardListener() {
            override fun onParkingCardClicked() { taps += "parking" }
            override fun onAddLicensePlateClicked() { taps += "add" }
        }).bind(Widget(WidgetType.LICENSE_PLATE, LayoutMode.HORIZONTAL), listOf(WidgetContent.LicensePlate())) {}
        // Refreshing the parking repository loads the user's plate, and the widget shows it once
        // loaded.
        koin.get<access2.ParkingRepository>().refresh()
        waitFor { view.findViewById<TextView>(R.id.txtValue)?.text?.toString() == "1AB 2345" }

        view.findViewById<View>(R.id.accessCards).performClick()
        // With a plate shown, the tap on the cards area calls onParkingCardClicked and not the
        // add-plate callback.
        assertEquals(listOf("parking"), taps)
    }

    @Test
    fun theDeparturesListShowsAtMostItsSpanAndALoadingRowWhileEmpty() {
        // A span of 2 caps the list at two rows.
        val adapter = TransportAdapter(2)
        adapter.setLoading(true)
        // Loading with no transports shows a single loading row.
        assertEquals(1, adapter.itemCount)
        adapter.setTransports((1L..3L).map { com.mitanix.component_transport.data.json.entity.PublicTransportJson(it, "$it") })
        // Three transports are cut to the span of two.
        assertEquals(2, adapter.itemCount)
        adapter.setTransports(emptyList())
        adapter.setLoading(false)
        // With no transports and no loading, the list has no rows.
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun theAccessWidgetPagesThroughTheGivenCardsAndATapOnTheCurrentOneRunsItsAction() {
        signedInApp()
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Swp) }
        val view = LayoutInflater.from(activity).inflate(R.layout.widget_access, FrameLayout(activity), false)
        activity.setContentView(view)
        val taps = mutableListOf<String>()
        val pages = listOf(access2.HomeItemsViewModel.Companion.Destination.PARKING_COMPOSE, access2.HomeItemsViewModel.Companion.Destination.PLASTIC_COMPOSE)
        // The holder gets the activity through a lambda, an empty mutable map, the PROFILE
        // dashboard type and a new analytics sender. Only onAddLicensePlateClicked is recorded.
        app.dashboard.holder.PagerWidgetHolder(view, { activity }, object : DashboardAdapter.DashboardListener() {
            override fun onAddLicensePlateClicked() { taps += "add" }
        }, mutableMapOf(), entity.DashboardType.PROFILE, base.AnalyticsEventSender())
            .bind(Widget(WidgetType.ACCESS, LayoutMode.HORIZONTAL), listOf(WidgetContent.AccessItems(pages))) {}
        val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pagerAccessCard)
        // There is one page for each destination in the content.
        assertEquals(2, pager.adapter!!.itemCount)
        // the first page is the parking card; with no plates loaded it asks for one
        waitFor { "Add license plate" in pager.texts() }
        assertEquals(pager.texts().toString(), true, "Parking empty" in pager.texts())

        pager.click("Add license plate")
        // The tap reaches the add-plate callback exactly once.
        assertEquals(listOf("add"), taps)
    }
}
