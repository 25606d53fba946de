/*
 * Sets up the application process: onCreate fills the shared build settings, starts Koin,
 * refreshes the site repository, creates the notification channel and starts the logger. It then
 * observes the settings and signed-in-user live data, so launcher shortcuts, the access library
 * and the home-screen widget follow their changes. Secrets come from the native library that the
 * companion object loads, and the base-class getters hand them, the blurred background and the
 * chosen locale to shared code. LogEventListener sends access-library events to both analytics and
 * the logger.
 */
package com.mitanix.swp.device

import qe.BadgeAccessApi
import accessevents.ActionType
import accessevents.ActionTypeBuilder
import app.cards.AccessConfig
import app.cards.KibanaMessageCallback
import analytics.AppNameProvider
import analytics.logActionEvent
import analytics.logAppEvent
import android.app.NotificationChannel
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.core.os.ConfigurationCompat
import androidx.core.os.bundleOf
import appevents.AppEvent
import base.BaseApplication
import blur.Blur
import blur.BlurOptions
import branding.AppFamily
import branding.BrandPlus
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_logger.SharryLogger
import com.mitanix.library_logger.entity.KibanaMessageType
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import app.config.BuildingConfig
import deeplink.deepLinkIntent
import app.koin.appModules
import flavor.FlavorConfig
import java.util.Locale
import logging.LoggerConfig
import logging.LogCategory
import logging.LogLevel
import navigation.DeepLinkType
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import platform.supportsNotificationChannels
import repository.SignedInUserRepository
import repository.SiteRepository
import app.settings.SettingsRepository
import access2.AccessStatusViewModel
import access2.BlacklistCheckViewModel
import androidx.lifecycle.Observer
import app.cards.scanner
import com.mitanix.component_access.data.provider.AccessWidgetProvider
import widget.WidgetUpdater

class App : BaseApplication(), CameraXConfig.Provider {
    /**
     * Koin resolves each injected property on first read, not at construction, so startKoin in
     * onCreate must run before any of them is used; configureBuildInfo, the only step before it,
     * reads none of them.
     */
    private val userRepository: SignedInUserRepository by inject()
    private val analytics: FirebaseAnalytics by inject()
    private val settingsStore: SettingsRepository by inject()
    private val deviceStateStore: AccessStatusViewModel by inject()
    private val accessRepository: BadgeAccessApi by inject()
    private val loggerConfig: LoggerConfig by inject()
    private val sessionManager: BlacklistCheckViewModel by inject()
    private val encryptedPrefs: android.content.SharedPreferences by inject()
    /**
     * The site repository behind startScheduler's refresh and getStorageKey.
     */
    private val workScheduler: SiteRepository by inject()

    private val workSchedulerInstance
        get() = workScheduler

    private val mainActivityClass: Class<*> = AppActivity::class.java
    private val actionServiceClass: Class<*> = ActionService::class.java
    /**
     * Read by LogEventListener and onTerminate whenever they log an analytics event.
     */
    private var appNameProvider : AppNameProvider = ApplicationNameProvider()

    /**
     * Built on the first getBackgroundDrawable call and reused after that: the background image is
     * decoded, blurred at its full width and height with radius 20 and sampling 2, and wrapped for
     * the app's resources.
     */
    private val blurredBackground: Drawable by lazy {
        val iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_background)
        val blurred = Blur.of(
                this@App,
                iconBitmap,
                BlurOptions().apply {
                    width = iconBitmap.width
                    height = iconBitmap.height
                    radius = 20
                    sampling = 2
                }
        )
        BitmapDrawable(resources, blurred)
    }

    /**
     * Lazy, so the one listener instance is created only when initAccess first passes it to the
     * access library.
     */
    private val logEventListener: KibanaMessageCallback by lazy { LogEventListener(this) }

    /**
     * These call the native library while the instance is being built; that works because the
     * companion object's loadLibrary has already run when the class was loaded.
     */
    private val apiToken: String = getNativeApiToken()
    private val apiSecret: String = getNativeApiSecret()
    private val brivoClientId: String = getNativeBrivoClientId()
    private val brivoClientSecret: String = getNativeBrivoClientSecret()
    private val logApiToken = getNativeLogApiToken()
    /**
     * The native value joins several pins with "###", so "p1###p2" becomes the list [p1, p2].
     */
    private val sslCertificatePins = getNativeSslCertificatePins().split("###")
    private val loggerDatabaseKey = getNativeLoggerDatabaseEncryptionKey()

    /** The home-screen access widget shows the signed-in user's and their card's state: it is built again when either changes. */
    private val accessWidgetUpdate = Observer<Any?> { WidgetUpdater.updateWidgets(this, AccessWidgetProvider::class.java) }

    /**
     * Starts the access library only when the build has the access feature, the settings enable
     * access, the user's permissions allow it and a stored user exists. Both live-data observers
     * call this on every change; once the library has started, isAccessInitialized stops every
     * later call at once. If a condition fails, the call just returns and the next change tries
     * again.
     */
    private fun initAccess() {
        if (!SharryAccess.isAccessInitialized() &&
                BuildingConfig.accessFeatureAvailable &&
                (settingsStore.liveData.value?.accessEnabled == true) &&
                (userRepository.liveData.value?.permissions?.accessAllowed == true) &&
                userRepository.storedEntity != null) {
            sessionManager.check()
            SharryAccess.initAccessLibrary(
                    accessRepository,
                    AccessConfig(
                            listOf(userRepository.storedEntity!!),
                            deviceStateStore.usesBackgroundLocation(),
                            settingsStore.liveData.value?.siteUserKeys ?: emptyList(),
                            BuildingConfig.appIdentifier,
                            BuildingConfig.appVersion,
                            BuildingConfig.appVersionCode
                    ),
                    logEventListener,
                    encryptedPrefs,
                    BuildingConfig.appIdentifier,
                    "SWP notifications",
                    R.drawable.ic_stat_notification,
                    R.raw.nfc_ring,
                    R.string.err_nfc_touch_event,
                    R.string.activity_demo_nfc_id_1,
                    R.string.placeholder_to_overwrite,
                    2131952005,
                    2131952268,
                    { userRepository.liveData.value?.uuid },
                    { userRepository.liveData.value?.geofencingToken }
            )
            // This runs only on the branch that starts the library, so while the library stays
            // initialized the widget observer is attached to the card state once.
            userRepository.storedEntity!!.scanner.cardState.observeForever(accessWidgetUpdate)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Runs first because initAccess, updateShortcuts and getAppLocale read the BuildingConfig
        // values it sets.
        configureBuildInfo()
        // Koin must be running before startScheduler, initLogger and the observers below, since
        // each of them reads an injected property.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@App)
            modules(appModules())
        }
        startScheduler()
        createNotificationChannel2()
        initLogger()
        // observeForever delivers the current value right away, so shortcuts and access are set up
        // on launch as well as on every later change. A null settings value is skipped entirely.
        // The site's card provider, when the settings name one, is the one the signed-in user's card is read from (SignedInUserRepository).
        settingsStore.liveData.observeForever { settings -> settings?.let { it.cardProvider?.let { provider -> BuildingConfig.currentUrlOverride = provider }; updateShortcuts(it); initAccess() } }
        // Each user change retries initAccess, and the next observer rebuilds the widget; like the
        // settings observer, both also get the current value when they are registered.
        userRepository.liveData.observeForever { initAccess() }
        userRepository.liveData.observeForever(accessWidgetUpdate)

        // One receiver from the access status view model hears Bluetooth, NFC adapter,
        // connectivity and Wi-Fi state changes; onTerminate unregisters it.
        registerReceiver(deviceStateStore.broadcastReceiver(), IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        })
    }

    /**
     * Starts the logger with the encryption key from the native library and a user-id supplier
     * that gives an empty string when no user id is stored, then records the launch event.
     */
    private fun initLogger() {
        SharryLogger.init(
            this,
            loggerConfig,
            false,
            BuildingConfig.appVersion,
            logDatabaseKey,
            { userRepository.getUserId()?.toString() ?: "" })

        SharryLogger.logEvent(
            category = LogCategory.CORE,
            level = LogLevel.INFO,
            message = KibanaMessageType.AppLaunched,
        )
    }

    /**
     * Logs the move to the background, then unregisters the receiver. An IllegalArgumentException,
     * which is thrown when the receiver is not registered, or an uninitialized property is
     * swallowed, so super.onTerminate still runs in those cases.
     */
    override fun onTerminate() {
        try {
            analytics.logAppEvent(
                type = AppEvent.Background,
                appNameProvider = appNameProvider
            )

            unregisterReceiver(deviceStateStore.broadcastReceiver()); } 
        catch (e: java.lang.IllegalArgumentException) {
        } catch (e: UninitializedPropertyAccessException) {
        }
        super.onTerminate()
    }

    private fun createNotificationChannel2() {
        // Channels are created only where the platform supports them; on older platforms nothing
        // happens. Registering the same id on every launch does not add a second channel.
        if (supportsNotificationChannels()) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                    "SWP notifications",
                    "SWP notifications", importance)
            // Register the channel with the system
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun startScheduler() {
        workSchedulerInstance.refresh()
    }

    /**
     * Rebuilds the whole dynamic shortcut set on every settings change. setDynamicShortcuts
     * replaces the earlier set, so a feature that is switched off loses its shortcut, and an empty
     * list removes them all. Example: forum on but posting off, reports on, guestbook available
     * and invitations on gives two shortcuts, facility report and invite guest.
     */
    private fun updateShortcuts(settings: Settings) {
        val shortcutManager =
            getSystemService(SHORTCUT_SERVICE) as ShortcutManager

        val shortcuts: MutableList<ShortcutInfo> = ArrayList()

        if (settings.forumEnabled and settings.forumPostingEnabled)  shortcuts.add(createShortcut(
            DeepLinkType.CREATE_FORUM_POST
        ));
        if (settings.facilityReportsEnabled) shortcuts.add(createShortcut(
            DeepLinkType.CREATE_FACILITY_REPORT
        ))
        if (BuildingConfig.guestbookFeatureAvailable and settings.guestInvitationsEnabled) shortcuts.add(createShortcut(
            DeepLinkType.INVITE_GUEST
        ))
        shortcutManager.setDynamicShortcuts(shortcuts)
    }

    /**
     * The deep-link URL is both the shortcut id and the target of its intent, so each DeepLinkType
     * gives at most one shortcut.
     */
    private fun createShortcut(deepLinkType: DeepLinkType): ShortcutInfo {
        return ShortcutInfo.Builder(this, deepLinkType.url)
                .setShortLabel(getString(deepLinkType.shortLabelRes))
                .setLongLabel(getString(deepLinkType.longLabelRes))
                .setIcon(Icon.createWithResource(this, deepLinkType.iconRes))
                .setIntent(
                    deepLinkIntent(
                        deepLinkUrl = deepLinkType.url
                    )
                )
                .build()
    }

    override fun getActionServiceClass(): Class<*> {
        return actionServiceClass
    }

    /**
     * Both values are fixed when the instance is built, from the native library.
     */
    override fun getApiSecret(): String {
        return apiSecret
    }
    override fun getApiToken(): String {
        return apiToken
    }
    override fun getMainActivityClass(): Class<*> {
        return mainActivityClass
    }
    /**
     * The first call triggers the lazy decode and blur.
     */
    override fun getBackgroundDrawable(): Drawable {
        return blurredBackground
    }

    /**
     * Delegates to the site repository, so this needs Koin to be started.
     */
    override fun getStorageKey(): String {
        return workSchedulerInstance.getStorageKey()
    }

    /**
     * CameraX reads this through CameraXConfig.Provider and gets the Camera2 implementation's
     * default configuration.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    /**
     * Picks the locale in four steps: a device locale found exactly in the supported list; else
     * the first supported locale whose language some device locale shares; else US or UK English
     * if supported; else the last supported entry. With supported cs_CZ,en_GB and device [de_DE,
     * en_US], step one finds nothing and step two returns en_GB. With device [fr_FR], step three
     * returns en_GB. An empty supported list makes last() throw.
     */
    override fun getAppLocale(): Locale {
        val deviceLocales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        val deviceLocaleList = (0 until deviceLocales.size()).mapNotNull { deviceLocales.get(it) }
        // Underscores become hyphens, so "cs_CZ" parses as the language tag cs-CZ.
        val appSupportedLocales = BuildingConfig.supportedLanguages.mapNotNull { Locale.forLanguageTag(it.replace("_", "-")) }

        return deviceLocaleList.firstOrNull { it in appSupportedLocales } ?:
        appSupportedLocales.firstOrNull { it.language in deviceLocaleList.map { locale -> locale.language } } ?:
        listOf(Locale.US, Locale.UK).find { it in appSupportedLocales }?.run { this } ?:
        appSupportedLocales.last()
    }

    /**
     * Passed by initLogger as the logger database key.
     */
    override val logDatabaseKey: String get() = loggerDatabaseKey

    /**
     * Supplies the fixed name "Application" with every analytics event logged from this class.
     */
    class ApplicationNameProvider: AppNameProvider {
        private val name: String = "Application"
        override fun appName(): String {
            return name
        }
    }

    /**
     * Receives each event that the access library reports. Listed kinds also go to analytics under
     * the access title, with "action" plus all extras as string params. Every event, listed or
     * not, goes to the logger with its extras and, when present, its result.
     */
    class LogEventListener(private val app: App): KibanaMessageCallback {
        override fun onEvent(
                level: LogLevel,
                kibanaMessage: KibanaMessageType,
                result: String?,
                extras: Map<String?, String?>
        ) {
            // Several messages share one action: opened and failed open both count as OpenDoor,
            // and Bluetooth on and off both count as Bluetooth; unlisted messages get no analytics
            // event.
            val type: ActionType? = when (kibanaMessage) {
                KibanaMessageType.AccessUserTriggeredIssueCard -> ActionType.IssueCard
                KibanaMessageType.AccessOpened -> ActionType.OpenDoor
                KibanaMessageType.AccessFailedOpen -> ActionType.OpenDoor
                KibanaMessageType.BleTurnedOn -> ActionType.Bluetooth
                KibanaMessageType.BleTurnedOff -> ActionType.Bluetooth
                KibanaMessageType.AccessErrorSeosSDK -> ActionType.SeosError
                KibanaMessageType.AccessExpectingCard -> ActionType.ExpectingCard
                else -> null
            };
            if (type != null) {
                app.analytics.logActionEvent(
                        title = ActionTypeBuilder.Access,
                        appNameProvider = app.appNameProvider,
                        params = bundleOf("action" to type.actionName).apply {
                            // Extras are put after "action", so an extra with that key replaces
                            // it.
                            for ((key, value) in extras) {
                                putString(key, value)
                            }
                        }
                )
            }
            SharryLogger.logEvent(
                    category = LogCategory.ACCESS,
                    level = level,
                    message = kibanaMessage,
                    more = extras
                            .toMutableMap()
                            .apply {
                                if (result != null) {
                                    this["result"] = result
                                }
                            }
            )
        }
    }

    private external fun getNativeApiToken(): String
    private external fun getNativeApiSecret(): String
    private external fun getNativeBrivoClientId(): String
    private external fun getNativeBrivoClientSecret(): String
    private external fun getNativeLogApiToken(): String
    private external fun getNativeSslCertificatePins(): String
    private external fun getNativeLoggerDatabaseEncryptionKey(): String

    companion object {
        /**
         * Compiled into the class's static initializer, so the native library is loaded before any
         * App instance calls its external getters.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    /**
     * Writes this build's fixed values into the shared BuildingConfig object, parsing the
     * string-based ones here; for example, appVersionName becomes "4.7.0 | 7911".
     */
    private fun configureBuildInfo() {
        BuildingConfig.apply {
            appVersionCode = 7911
            appVersion = "4.7.0.7911-parkview-prod-play"
            appVersionName = "4.7.0".trim { it <= ' ' } + " | 7911"
            appName = "parkview"
            appBuildDate = DateTime("1733760902999".toLong())
            currency = "CZK"
            timezone = "Europe/Prague"
            appLink = "vendor-parkview-in"
            sharryWebUrl = "https://www.vendor.example/"
            invitationEmail = "invite.to.parkview@vendor.example"
            buildingName = "PARKVIEW"
            longBuildingName = "PARKVIEW"
            buildingGpsLat = FlavorConfig.SHARRY_GPS_LAT.toDouble()
            buildingGpsLng = FlavorConfig.SHARRY_GPS_LNG.toDouble()
            // valueOf throws for an unknown name here; only the brand variants below are caught.
            appFamily = AppFamily.valueOf("SWP")
            // Split on commas and trimmed: "cs_CZ,en_GB" gives [cs_CZ, en_GB], the list
            // getAppLocale chooses from, and its last entry is the final fallback.
            supportedLanguages = "cs_CZ,en_GB".split(",").map { it.trim() }
            assetsRoot = "https://assets.vendor.example/parkview-in"
            appDistribution = "play"
            // "prod" is upper-cased to match the constant PROD; an unknown name would throw, as
            // with AppFamily.
            environment = BuildingConfig.Environment.valueOf("prod".uppercase())
            isSampleApp = false
            splashScreenType = "standard"
            snowingEnabled = true
            // Unknown variant names fall back to null
            val serverVariant = try {
                BrandPlus.ServerVariant.valueOf("standard".uppercase())
            } catch (e: Exception) {
                null
            }
            val clientVariant = try {
                BrandPlus.ClientVariant.valueOf("standard".uppercase())
            } catch (e: Exception) {
                null
            }
            brandPlus = BrandPlus(serverVariant, clientVariant, false, false, false)
            buildingName2 = "BIOSTAR"
            // Gates initAccess; if this is false, the access library never starts.
            accessFeatureAvailable = true
            elevatorsFeatureAvailable = false
            // Together with the guest-invitation setting, this decides whether the invite-guest
            // shortcut is offered.
            guestbookFeatureAvailable = true
            accessGoogleWalletFeatureAvailable = false
            dashboardProfile = true
            dashboardAbout = true
            dashboardHome = true
            dashboardAmenities = true
            dashboardCentralButton = true
        }
    }
}
