package com.mitanix.swp.ui.activity

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.config.BuildingConfig
import app.koin.appModules
import base.BaseApplication
import branding.AppFamily
import branding.BrandPlus
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** Starts Koin with the app's modules and the main screen's configuration, as App does (for the push and profile tests; AppActivityTest uses App itself). */
class StartTestApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        BuildingConfig.apply {
            appLink = "vendor-parkview-in"
            brandPlus = BrandPlus(BrandPlus.ServerVariant.STANDARD, BrandPlus.ClientVariant.STANDARD, false, false, false)
            appFamily = AppFamily.SWP
            dashboardHome = true
            dashboardAmenities = true
            dashboardAbout = true
            dashboardProfile = true
            dashboardCentralButton = true
        }
        startKoin {
            androidContext(this@StartTestApplication)
            modules(appModules())
        }
    }

    override fun getActionServiceClass(): Class<*> = com.mitanix.swp.device.ActionService::class.java
    override fun getApiSecret(): String = ""
    override fun getApiToken(): String = ""
    override fun getMainActivityClass(): Class<*> = AppActivity::class.java
    override fun getBackgroundDrawable(): Drawable = ColorDrawable()
    override fun getStorageKey(): String = "test"
    override fun getAppLocale(): Locale = Locale.UK
    override val logDatabaseKey: String = ""
}
