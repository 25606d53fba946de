/*
 * Builds the access screen's status list: at most two items, one for the account, site or parking
 * (approval, licence plates, badges, access photo, a system service) and one for device readiness
 * (Bluetooth, NFC, GPS, permissions). Repository LiveData, the NFC and BLE state LiveData and the
 * broadcast receiver all lead to updateState, and buildItems derives each item from compute*
 * checks over repositories, settings and system services. Dismissed warnings are stored as
 * booleans in appStateRepository, and the only other mutable flag is bleRefreshed. Property
 * initializers run in declaration order, so the NFC fields must stay declared before nfcStateData,
 * whose initializer reads them.
 */
package access2

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import android.view.Gravity
import base.AnalyticsEventSender
import app.base.BaseViewModel
import app.cards.BadgeType
import app.cards.CardProvider
import app.cards.scanner
import app.config.BuildingConfig
import app.core.AppContext
import logging.LogCategory
import logging.LogLevel
import permissions.PermissionUtils
import app.platform.PermissionChecks
import app.resources.AccessIcons
import app.resources.StringIds
import app.settings.SettingsRepository
import state.ApprovalState
import model.PreferenceKey
import app.system.SystemServiceChecks
import androidx.lifecycle.MutableLiveData
import com.mitanix.library_logger.SharryLogger
import com.mitanix.library_logger.entity.KibanaMessageType
import repository.AppStateRepository
import repository.SignedInUserRepository
import reservation3.AccessItem
import reservation3.AccessItemAction
import reservation3.ItemCategory

/**
 * Also serves as the widget repository, so refresh and loading here drive the widget's loading
 * indicator.
 */
class AccessStatusViewModel(
    private val signedInUserRepository: SignedInUserRepository,
    private val appStateRepository: AppStateRepository,
    private val parkingRepository: ParkingRepository,
    private val settingsRepository: SettingsRepository,
    private val cardListRepository: BadgeDataLoader,
    private val acsUserPhotoRepository: UserPhotoLoader,
    private val siteSettingsRepository: CardLimitsRepository,
) : BaseViewModel(), widgetdata.WidgetRepository {
    // the MESSAGE widget: a rebuild of the messages; loading ends after it
    override val loading = androidx.lifecycle.MutableLiveData(false)

    /**
     * loading goes true at once, and postValue delivers false on a later main-thread pass, so
     * observers see true and then false after the rebuild has been requested.
     */
    override fun refresh() {
        loading.value = true
        updateState()
        loading.postValue(false)
    }


    companion object {
        /**
         * Finds the entry whose key equals the name and returns its value; a missing key gives
         * false, so mapOf("a" to true).isPermissionGranted("b") is false.
         */
        fun Map<*, Boolean>.isPermissionGranted(permissionName: String) = entries.find { it.key == permissionName }?.value ?: false
    }

    /**
     * Each constant carries the log message types for NFC and for BLE, which the state observers
     * log whenever their value is delivered.
     */
    enum class AccessState(val nfcMessage: KibanaMessageType, val bleMessage: KibanaMessageType) { ON(KibanaMessageType.NfcTurnedOn, KibanaMessageType.BleTurnedOn), OFF(KibanaMessageType.NfcTurnedOff, KibanaMessageType.BleTurnedOff), NOT_SUPPORTED(KibanaMessageType.NfcIsNotSupported, KibanaMessageType.BleIsNotAllowed) }

    /**
     * Set by refreshOnBle and read by computeBleRefreshState; nothing in this class sets it back
     * to false.
     */
    private var bleRefreshed = false

    /**
     * The item actions below trigger these senders, and the getters near the end expose them so
     * the screen can react; for example the access-photo item triggers wifiEvent.
     */
    private val wifiEvent = AnalyticsEventSender()
    private val bleEvent = AnalyticsEventSender()
    private val nfcEvent = AnalyticsEventSender()
    private val locationEvent = AnalyticsEventSender()
    private val licensePlateEvent = AnalyticsEventSender()
    private val badgeWarningEvent = AnalyticsEventSender()

    private val approvalEvent = AnalyticsEventSender()
    private val badgeUpdateEvent = AnalyticsEventSender()

    /**
     * Items are built lazily once and then reused, so every rebuild returns the same instances for
     * the same condition.
     */
    private val bluetoothSettings by lazy { AccessItem(ItemCategory.instance, StringIds.bluetooth_off_title, null, listOf(AccessItemAction(StringIds.bluetooth_settings_action, AccessIcons.ICON_ACTION, Gravity.END) { openBluetoothSettings() })) }

    /**
     * Offers two actions: opening Bluetooth settings, and triggering locationEvent so the screen
     * can request location permission.
     */
    private val locationAccessItem by lazy { AccessItem(ItemCategory.instance, StringIds.bluetooth_off_location_permission_title, null, listOf(AccessItemAction(StringIds.bluetooth_settings_action, AccessIcons.ICON_ACTION, Gravity.END) { openBluetoothSettings() }, AccessItemAction(StringIds.location_permission_action, AccessIcons.ICON_ACTION, Gravity.END) { locationEvent.trigger(Any()) })) }

    private val nfcSettingsItem by lazy { AccessItem(ItemCategory.instance, StringIds.nfc_off_title, null, listOf(AccessItemAction(StringIds.nfc_settings_action, AccessIcons.ICON_ACTION, Gravity.END) { openNfcSettings() })) }

    /**
     * The trailing lambda records this warning as dismissed under its preference key and rebuilds.
     */
    private val nfcPaymentItem by lazy { AccessItem(ItemCategory.warning, StringIds.nfc_payment_title, null, listOf(AccessItemAction(StringIds.nfc_payment_settings_action, AccessIcons.ICON_ACTION, Gravity.END) { openNfcPaymentSettings() })) { dismissWarning(PreferenceKey.CLOSED_NFC_PAYMENT_WARNING) } }

    /**
     * Used in the second slot when the scan state is OFF because of location permission, not
     * because of Bluetooth permissions.
     */
    private val licenseItem by lazy { AccessItem(ItemCategory.instance, StringIds.location_permission_title, null, listOf(AccessItemAction(StringIds.location_permission_action) { locationEvent.trigger(Any()) })) }


    private val wifiSettingsItem by lazy { AccessItem(ItemCategory.error, StringIds.wifi_off_title, null, listOf(AccessItemAction(StringIds.wifi_settings_action, AccessIcons.ICON_ACTION, Gravity.END) { openWifiSettings() })) }

    private val approvalItem by lazy { AccessItem(ItemCategory.warning, StringIds.badge_list_title, null, listOf(AccessItemAction(StringIds.badge_list_action, AccessIcons.ICON_ACTION, Gravity.END) { approvalEvent.trigger(Any()) })) }
    /**
     * No actions; the only response is the dismiss lambda, after which computeApprovalState
     * returns ON.
     */
    private val userNotApprovedItem by lazy { AccessItem(ItemCategory.error, StringIds.user_not_approved_title, null, null) { dismissWarning(PreferenceKey.CLOSED_USER_NOT_APPROVED_WARNING) } }
    private val badgeUpdateItem by lazy { AccessItem(ItemCategory.error, StringIds.account_not_verified_title, null, listOf(AccessItemAction(StringIds.account_verification_action, AccessIcons.ICON_ACTION_START, Gravity.START) { badgeUpdateEvent.trigger(Any()) })) }

    /**
     * Dismissing stores CLOSED_LICENSE_PLATE_WARNING, which computeLicenseListState checks.
     */
    private val licensePlateItem by lazy { AccessItem(ItemCategory.error, StringIds.no_license_plate_title, null, listOf(AccessItemAction(StringIds.add_license_plate_action, AccessIcons.ICON_PHOTO, Gravity.START) { licensePlateEvent.trigger(Any()) })) { dismissWarning(PreferenceKey.CLOSED_LICENSE_PLATE_WARNING) } }
    /**
     * Dismissing stores CLOSED_ACTIVE_LICENSE_PLATE_WARNING, which computeActiveLicensePlateState
     * checks.
     */
    private val badgeWarningItem by lazy { AccessItem(ItemCategory.error, StringIds.no_active_license_plate_title, null, listOf(AccessItemAction(StringIds.active_license_plate_action) { badgeWarningEvent.trigger(Any()) })) { dismissWarning(PreferenceKey.CLOSED_ACTIVE_LICENSE_PLATE_WARNING) } }
    private val locationSettingsItem by lazy {
        AccessItem(
            ItemCategory.instance,
            StringIds.gps_off_title,
            null,
            listOf(AccessItemAction(StringIds.location_settings_action, AccessIcons.ICON_ACTION, Gravity.END) { openLocationSettings() })
        )
    }
    /**
     * Shown when Bluetooth is on but scan or connect permission is missing; its action triggers
     * nfcEvent.
     */
    private val nfcEventItem by lazy { AccessItem(ItemCategory.instance, StringIds.bluetooth_permission_title, null, listOf(AccessItemAction(StringIds.bluetooth_permission_action, AccessIcons.ICON_ACTION, Gravity.END) { nfcEvent.trigger(Any()) })) }
    /**
     * Shown when Bluetooth is off and the permissions are also missing, so it offers both the
     * permission request and the settings screen.
     */
    private val nfcBluetoothItem by lazy {
        AccessItem(ItemCategory.instance, StringIds.bluetooth_off_permission_title, null, listOf(AccessItemAction(StringIds.bluetooth_permission_action, AccessIcons.ICON_ACTION, Gravity.END) { nfcEvent.trigger(Any()) }, AccessItemAction(StringIds.bluetooth_settings_action, AccessIcons.ICON_ACTION, Gravity.END) { openBluetoothSettings() }))
    }
    /**
     * The trailing lambda calls refreshOnBle, which makes computeBleRefreshState return ON so the
     * item drops out on that rebuild.
     */
    private val bleItem by lazy { AccessItem(ItemCategory.error, StringIds.ble_refresh_title, null, listOf(AccessItemAction(StringIds.ble_refresh_action, AccessIcons.ICON_ACTION, Gravity.END) { bleEvent.trigger(Any()) })) { refreshOnBle() } }
    private val wifiItem by lazy { AccessItem(ItemCategory.error, StringIds.access_photo_required_title, null, listOf(AccessItemAction(StringIds.access_photo_action) { wifiEvent.trigger(Any()) })) }
    /**
     * Starts false and is only read in this class; it is handed out through
     * bleRefreshPendingLiveData for other code to set.
     */
    private val bleRefreshPendingData = MutableLiveData(false)
    /**
     * Read once at construction; getDefaultAdapter returns null on devices without NFC.
     */
    private val nfcHardwareSupported = NfcAdapter.getDefaultAdapter(AppContext.context()) != null
    /**
     * Must be initialized before nfcStateData, because computeNfcState reads its value during that
     * initializer.
     */
    private val nfcSupportedData = MutableLiveData(nfcCardSupportedFromEntity())
    private val bleScanMissingData = MutableLiveData(computeBleScanState())
    private val locationPermissionMissingData = MutableLiveData(computeLocationPermissionState())
    /**
     * observeForever delivers the current value as soon as it is registered, so the initial NFC
     * state is logged and a rebuild is requested during construction.
     */
    private val nfcStateData = MutableLiveData(computeNfcState()).also { liveData ->
        liveData.observeForever {
            // The value is nullable in the LiveData type, so logging is skipped for null while the
            // rebuild still runs.
            val state = liveData.value
            if (state != null) SharryLogger.logEvent(LogCategory.ACCESS, LogLevel.INFO, state.nfcMessage)
            updateState()
        }
    }

    private val bleState = MutableLiveData(computeBleState()).also { liveData ->
        liveData.observeForever {
            val state = liveData.value
            if (state != null) SharryLogger.logEvent(LogCategory.ACCESS, LogLevel.INFO, state.bleMessage)
            updateState()
        }
    }

    /**
     * Adapter changes are pushed into the state LiveData, whose observers log and rebuild, while
     * network changes rebuild directly.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // setValue must run on the main thread; onReceive for a registered receiver runs
                // there by default.
                NfcAdapter.ACTION_ADAPTER_STATE_CHANGED -> nfcStateLiveData().setValue(computeNfcState())
                BluetoothAdapter.ACTION_STATE_CHANGED -> bleStateLiveData().setValue(computeBleState())
                ConnectivityManager.CONNECTIVITY_ACTION -> updateState()
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> updateState()
                else -> {
                    // No-op
                }
            }
            // the rebuild ends loading, as refresh does: the dashboards' MESSAGE widget follows it
            refresh()
        }
    }

    /**
     * Any emission from these four repositories triggers a rebuild, and the last call asks the
     * site settings to load so the access-photo mode becomes available.
     */
    init {
        parkingRepository.parkingSpots().observeForever { updateState() }
        cardListRepository.liveData.observeForever { updateState() }
        siteSettingsRepository.siteSettingsLiveData().observeForever { updateState() }
        acsUserPhotoRepository.liveData.observeForever { updateState() }
        siteSettingsRepository.refresh()
    }

    /**
     * Read from the stored entity on each access, so every check sees the current provider; with
     * no stored entity it is null and matches none of the provider lists.
     */
    private val cardProvider: CardProvider?
        get() = signedInUserRepository.getStoredEntity()

    /**
     * Forced BLE access and the BLE preference both give true only on Android 10 and 11; biostar,
     * stid and gallagher give true on every version from 10 up, brivo always gives false, and
     * salto without the preference gives false.
     */
    fun usesBackgroundLocation(): Boolean {
        if (BuildingConfig.forcesBleAccess) {
            return PermissionChecks.isAndroid10OrNewer() &&
                    !PermissionChecks.isAndroid12OrNewer()
        }

        return when {
            cardProvider == CardProvider.brivo -> false
            cardProvider in listOf(CardProvider.biostar, CardProvider.stid, CardProvider.gallagher) -> PermissionChecks.isAndroid10OrNewer()
            appStateRepository.readBoolean(PreferenceKey.BLE_MOBILE_ACCESS_ENABLED) -> {
                PermissionChecks.isAndroid10OrNewer() && !PermissionChecks.isAndroid12OrNewer()
            }

            else -> false
        }
    }

    /**
     * Forced BLE, salto and the preference require the permission only below Android 12, while
     * biostar, brivo, stid and gallagher always require it.
     */
    fun requiresLocationPermission(): Boolean {
        if (BuildingConfig.forcesBleAccess) {
            return !PermissionChecks.isAndroid12OrNewer()
        }

        if (cardProvider == CardProvider.salto) {
            return !PermissionChecks.isAndroid12OrNewer()
        }

        return when {
            cardProvider in listOf(CardProvider.biostar, CardProvider.brivo, CardProvider.stid, CardProvider.gallagher) -> true
            appStateRepository.readBoolean(PreferenceKey.BLE_MOBILE_ACCESS_ENABLED) -> {
                !PermissionChecks.isAndroid12OrNewer()
            }

            else -> false
        }
    }

    /**
     * On Android 10 and up only fine location counts; below, either coarse or fine is enough, and
     * the non-short-circuit or runs both checks.
     */
    private fun Context.hasLocationPermission(): Boolean =
        if (PermissionChecks.isAndroid10OrNewer()) {
            PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) or
                    PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    // MARK: - Navigation helpers
    fun openBluetoothSettings() = AppContext.context().startActivity(Intent("android.settings.BLUETOOTH_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /**
     * The new-task flag lets the settings screen start from a context that is not an Activity.
     */
    fun openNfcSettings() = AppContext.context().startActivity(Intent("android.settings.NFC_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    private fun openNfcPaymentSettings() = AppContext.context().startActivity(Intent("android.settings.NFC_PAYMENT_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    private fun openLocationSettings() = AppContext.context().startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    private fun openWifiSettings() = AppContext.context().startActivity(Intent("android.settings.WIFI_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    // MARK: - Permissions helpers
    fun isBleMobileAccessAllowed(): Boolean = when {
        // Forced access and the listed providers allow BLE whatever the stored preference says;
        // every other provider, including null, falls back to the preference.
        BuildingConfig.forcesBleAccess -> true
        cardProvider in listOf(CardProvider.salto, CardProvider.biostar, CardProvider.brivo, CardProvider.stid, CardProvider.gallagher) -> true
        else -> appStateRepository.readBoolean(PreferenceKey.BLE_MOBILE_ACCESS_ENABLED)
    }

    // MARK: - Hardware
    private fun hasBluetoothLeFeature(): Boolean = AppContext.context().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    fun hasNfcHardware(): Boolean = nfcHardwareSupported
    /**
     * A SecurityException is printed and turned into null, which computeBleState reports as
     * NOT_SUPPORTED.
     */
    private fun bluetoothAdapter(): BluetoothAdapter? = try {
        (AppContext.context().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    } catch (ex: SecurityException) {
        ex.printStackTrace(); null
    }

    /**
     * Checks whether the Bluetooth scan or connect permission is missing
     */
    fun isMissingBluetoothPermissions(): Boolean {
        // Below Android 12, or when BLE access is not allowed, this is always false; on 12 and up,
        // lacking either BLUETOOTH_SCAN or BLUETOOTH_CONNECT makes it true.
        val missing = isBleMobileAccessAllowed() && PermissionChecks.isAndroid12OrNewer() && !AppContext.context().run {
            val hasPermission = PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN) && PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
            hasPermission
        }

        return missing
    }

    // MARK: - BLE state
    fun refreshOnBle() {
        // The flag is set before the rebuild so the new list no longer contains the refresh item.
        bleRefreshed = true
        updateState()
    }

    /**
     * Pushes only the two permission states; it does not call updateState or change the item list.
     */
    fun updatePermissionStates() {
        bleScanMissingData.setValue(computeBleScanState())
        locationPermissionMissingData.setValue(computeLocationPermissionState())
    }

    private fun computeBleRefreshState(): AccessState = when {
        // OFF only while a refresh is pending and refreshOnBle has not yet run; a null pending
        // value counts as not pending.
        bleRefreshPendingData.value == true && !bleRefreshed -> AccessState.OFF
        else -> AccessState.ON
    }

    /**
     * Checks run in order: BLE not allowed, no BLE feature or no adapter give NOT_SUPPORTED, an
     * enabled adapter gives ON, and a disabled one gives OFF.
     */
    private fun computeBleState(): AccessState = when {
        !isBleMobileAccessAllowed() -> AccessState.NOT_SUPPORTED
        !hasBluetoothLeFeature() -> AccessState.NOT_SUPPORTED
        bluetoothAdapter() == null -> AccessState.NOT_SUPPORTED
        bluetoothAdapter()?.isEnabled == true -> AccessState.ON
        else -> AccessState.OFF
    }

    /**
     * Unlike computeLocationPermissionState, this also counts missing Bluetooth permissions; for
     * example, on Android 11 with biostar, background location is checked and foreground location
     * is not.
     */
    private fun computeBleScanState(): AccessState = when {
        computeBleState() == AccessState.NOT_SUPPORTED -> AccessState.NOT_SUPPORTED
        else -> {
            val ctx = AppContext.context()
            when {
                isMissingBluetoothPermissions() -> AccessState.OFF
                !usesBackgroundLocation() &&
                requiresLocationPermission() &&
                !ctx.hasLocationPermission() -> AccessState.OFF
                usesBackgroundLocation() && !PermissionUtils.hasPermission(
                    ctx,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) -> AccessState.OFF
                else -> AccessState.ON
            }
        }
    }

    /**
     * Same checks as the scan state without the Bluetooth-permission step, so on Android 12 with
     * BLUETOOTH_SCAN denied this can be ON while the scan state is OFF.
     */
    private fun computeLocationPermissionState(): AccessState = when {
        computeBleState() == AccessState.NOT_SUPPORTED -> AccessState.NOT_SUPPORTED
        else -> {
            val ctx = AppContext.context()
            when {
                !usesBackgroundLocation() &&
                requiresLocationPermission() &&
                !ctx.hasLocationPermission() -> AccessState.OFF
                usesBackgroundLocation() && !PermissionUtils.hasPermission(
                    ctx,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) -> AccessState.OFF
                else -> AccessState.ON
            }
        }
    }

    /**
     * Only the GPS provider is checked, so a device with only network location enabled reports OFF
     * whenever location permission is required.
     */
    private fun computeGpsState(): AccessState = when {
        computeBleState() == AccessState.NOT_SUPPORTED -> AccessState.NOT_SUPPORTED
        requiresLocationPermission() -> {
            val manager = AppContext.context().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AccessState.OFF
            } else {
                AccessState.ON
            }
        }
        else -> AccessState.ON
    }

    // MARK: - NFC
    private fun computeNfcState(): AccessState = when {
        // A provider whose scanner reports no NFC gives NOT_SUPPORTED even on NFC hardware, so no
        // NFC item is shown for it.
        nfcSupportedData.value == false -> AccessState.NOT_SUPPORTED
        // A device without an NFC adapter has no NFC to turn on.
        !nfcHardwareSupported -> AccessState.NOT_SUPPORTED
        NfcAdapter.getDefaultAdapter(AppContext.context())?.isEnabled != true -> AccessState.OFF
        else -> AccessState.ON
    }

    /**
     * A null provider or scanner counts as NFC-capable.
     */
    private fun nfcCardSupportedFromEntity(): Boolean = cardProvider?.scanner?.supportsNfc(AppContext.context()) ?: true

    // MARK: - Badges
    private fun computeBadgeState(): AccessState {
        // All three must hold: the site requires a photo, there is no photo URL (an unloaded photo
        // also counts as missing), and at least one badge is virtual; unloaded site settings or
        // badge list give ON.
        if (siteSettingsRepository.siteSettingsLiveData().value?.accessPhoto?.mode == "required" &&
            acsUserPhotoRepository.liveData.value?.url == null &&
            cardListRepository.liveData.value?.any { it.type == BadgeType.virtual } == true
        ) {
            return AccessState.OFF
        }
        return AccessState.ON
    }

    private fun computeBadgeListState(): AccessState = when {
        // OFF only when badges are both required and allowed and the loaded badge list is
        // non-empty; a null list gives ON.
        settingsRepository.liveData.value?.isBadgeRequired() == true && settingsRepository.liveData.value?.isBadgeAllowed() == true && cardListRepository.liveData.value?.isNotEmpty() == true -> AccessState.OFF
        else -> AccessState.ON
    }

    // MARK: - Warnings
    private fun computeApprovalState(): AccessState = when {
        // Once dismissed, the waiting state no longer produces the warning until the stored flag
        // changes.
        appStateRepository.getCurrentState().approvalState == ApprovalState.MANUAL_VERIFICATION_WAITING && !isWarningDismissed(PreferenceKey.CLOSED_USER_NOT_APPROVED_WARNING) -> AccessState.OFF
        else -> AccessState.ON
    }

    private fun computeAppStatusState(): AccessState = when {
        // Checked first in buildItems, so an unverified state puts badgeUpdateItem in the first
        // slot before any other account warning.
        !appStateRepository.getCurrentState().approvalState.isVerified() -> AccessState.OFF
        else -> AccessState.ON
    }

    // MARK: - System services
    private fun computeSystemServiceState(): AccessState = when {
        SystemServiceChecks.isServiceEnabled() -> AccessState.ON
        else -> AccessState.OFF
    }

    // MARK: - Warnings helpers
    private fun isWarningDismissed(key: PreferenceKey): Boolean = appStateRepository.readBoolean(key)

    /**
     * Stores true under the key and rebuilds at once, so the dismissed warning disappears in the
     * same pass.
     */
    private fun dismissWarning(key: PreferenceKey) {
        appStateRepository.writeBoolean(key, true)
        updateState()
    }

    private fun computeLicenseListState(): AccessState = when {
        // A null parking list makes size == 0 false, so the missing-plate warning waits until
        // spots have loaded.
        settingsRepository.liveData.value?.parkingEnabled == true &&
                signedInUserRepository.liveData.value?.permissions?.accessAllowed == true &&
                signedInUserRepository.liveData.value?.permissions?.canUseLicensePlates() == true &&
                parkingRepository.parkingSpots().value?.size == 0 && !isWarningDismissed(PreferenceKey.CLOSED_LICENSE_PLATE_WARNING) -> AccessState.OFF
        else -> AccessState.ON
    }

    /**
     * find returns null both when no spot is active and when the list is not loaded, so an
     * unloaded list already shows this warning; it is listed after computeLicenseListState, so an
     * empty list shows the missing-plate warning instead.
     */
    private fun computeActiveLicensePlateState(): AccessState = when {
        settingsRepository.liveData.value?.parkingEnabled == true &&
                signedInUserRepository.liveData.value?.permissions?.accessAllowed == true &&
                signedInUserRepository.liveData.value?.permissions?.canUseLicensePlates() == true &&
                parkingRepository.parkingSpots().value?.find { it.isActive() == true } == null && !isWarningDismissed(PreferenceKey.CLOSED_ACTIVE_LICENSE_PLATE_WARNING) -> AccessState.OFF
        else -> AccessState.ON
    }

    // MARK: - State building
    override fun buildItems(): List<AccessItem> {
        // Fresh values are pushed first so the state LiveData observers see what this build used.
        bleState.setValue(computeBleState())
        nfcStateData.setValue(computeNfcState())
        bleScanMissingData.setValue(computeBleScanState())
        locationPermissionMissingData.setValue(computeLocationPermissionState())

        val items = ArrayList<AccessItem>()
        // when with subject OFF picks the first check that returns OFF, and later checks are not
        // evaluated; NOT_SUPPORTED never matches, so, for example, app status ON with approval and
        // licence both OFF yields only userNotApprovedItem.
        val firstItem = when (AccessState.OFF) {
            computeAppStatusState() -> badgeUpdateItem
            computeApprovalState() -> userNotApprovedItem
            computeLicenseListState() -> licensePlateItem
            computeActiveLicensePlateState() -> badgeWarningItem
            computeSystemServiceState() -> wifiSettingsItem
            computeBadgeListState() -> approvalItem
            computeBadgeState() -> wifiItem
            else -> null
        }
        if (firstItem != null) items.add(firstItem)

        // BLE off is reported before NFC, GPS, permissions and refresh; for example, BLE, NFC and
        // GPS on with BLUETOOTH_CONNECT denied on Android 12 gives an OFF scan state and
        // nfcEventItem.
        val secondItem = when (AccessState.OFF) {
            computeBleState() -> {
                when {
                    isMissingBluetoothPermissions() -> nfcBluetoothItem
                    computeBleScanState() == AccessState.OFF -> locationAccessItem
                    else -> bluetoothSettings
                }
            }
            computeNfcState() -> nfcSettingsItem
            computeGpsState() -> locationSettingsItem
            computeBleScanState() -> if (isMissingBluetoothPermissions()) nfcEventItem else licenseItem
            computeBleRefreshState() -> bleItem
            else -> null
        }
        if (secondItem != null) items.add(secondItem)
        // Holds zero, one or two items, the account item always first.
        return items
    }

    // MARK: - Broadcasts
    fun broadcastReceiver(): BroadcastReceiver = receiver
    /**
     * These getters return the same mutable instances the view model writes, not copies.
     */
    fun bleScanStateLiveData() = bleScanMissingData
    fun locationPermissionStateLiveData() = locationPermissionMissingData
    fun bleRefreshPendingLiveData() = bleRefreshPendingData
    fun bleStateLiveData() = bleState
    fun nfcStateLiveData() = nfcStateData
    fun nfcSupportedLiveData() = nfcSupportedData

    // Events
    fun badgeWarningEvent(): AnalyticsEventSender = badgeWarningEvent
    fun licensePlateEvent(): AnalyticsEventSender = licensePlateEvent
    fun locationEvent(): AnalyticsEventSender = locationEvent
    fun nfcEvent(): AnalyticsEventSender = nfcEvent
    fun bleEvent(): AnalyticsEventSender = bleEvent
    fun wifiEvent(): AnalyticsEventSender = wifiEvent
    fun approvalEvent(): AnalyticsEventSender = approvalEvent
    fun badgeUpdateEvent(): AnalyticsEventSender = badgeUpdateEvent

    // The access card's reads: the status items (the last built list), whether one is an error,
    // the card-revoking source and whether this device can open doors at all (NFC or BLE).
    val messages get() = items
    fun observeMessages() = items
    fun observeLastMessage() = items
    /**
     * True when the last built list is non-null and has at least one item.
     */
    fun isMessageVisible() = !items.value.isNullOrEmpty()
    /**
     * Items with the error category, such as wifiSettingsItem or userNotApprovedItem, count;
     * warning items such as approvalItem do not.
     */
    fun hasError() = items.value.orEmpty().any { it.category == ItemCategory.error }
    /**
     * Before the access library is initialized, a new empty MutableLiveData is returned, and this
     * class never sets a value on it.
     */
    fun observeCardRevoking(): androidx.lifecycle.LiveData<app.cards.CardSourceHolder> =
        if (com.mitanix.library_access.SharryAccess.isAccessInitialized()) com.mitanix.library_access.SharryAccess.isCardRevoking else MutableLiveData()
    /**
     * Builds a new LiveData from the current values on each call, so it does not follow later
     * changes; no NFC hardware with BLE OFF still gives true.
     */
    fun observeDeviceSupported() = MutableLiveData(nfcHardwareSupported || bleState.value != AccessState.NOT_SUPPORTED)
}
