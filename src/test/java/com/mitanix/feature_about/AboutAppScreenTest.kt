/*
 * Checks the About screen on a real AppActivity that is navigated to aboutAppFragment once the
 * user is signed in and the settings hold a feedback email. openAbout prepares this for both
 * tests. feedbackMail taps the feedback button and takes the next activity started on the
 * application. The first test checks the labels, the feedback mail, the licences activity and the
 * info dialog. The second gives the user the tester permission and expects the feedback text to
 * carry the app version.
 */
package com.mitanix.feature_about

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import app.settings.SettingsRepository
import backend.BackendServer
import base.BaseNavigator
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.mitanix.baseapp.domain.entity.UserPermissions
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.SignedInUserRepository

/** The About screen, opened through the app's navigator, with the stand-in's settings and user. */
@RunWith(RobolectricTestRunner::class)
class AboutAppScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once per class, before the first app is created.
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    private fun openAbout(): AppActivity {
        // The activity is built before signing in; the navigator below reaches it by navigating to
        // aboutAppFragment.
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val koin = signedInApp()
        val settings = koin.get<SettingsRepository>().also { it.refresh() }
        // Waits for the settings to hold a feedback email, since the feedback mail is addressed
        // from it.
        waitFor { settings.liveData.value?.feedbackEmail != null }
        // An empty BaseNavigator subclass is enough to call navigateTo.
        object : BaseNavigator() {}.navigateTo(R.id.aboutAppFragment)
        waitFor { activity.navController.currentDestination?.id == R.id.aboutAppFragment }
        return activity
    }

    private fun feedbackMail(activity: AppActivity): Intent {
        // Clears any earlier started activities, so the next one taken is the feedback mail.
        shadowOf(activity.application).clearNextStartedActivities()
        activity.findViewById<TextView>(R.id.btn_send_feedback).performClick()
        var mail: Intent? = null
        // The condition also stores the intent, so the intent that ends the wait is the one
        // returned.
        waitFor { shadowOf(activity.application).nextStartedActivity?.also { mail = it } != null }
        return mail!!
    }

    @Test
    fun aboutShowsVersionAndDeveloperAndOpensFeedbackLicencesAndInfo() {
        val activity = openAbout()
        // The version line combines the version name, the version code and the build date in
        // brackets.
        assertEquals("Version 4.7.0 | 7911 (2024-12-09)", activity.findViewById<TextView>(R.id.txt_version).text.toString())
        assertEquals("Developed by Mitanix", activity.findViewById<TextView>(R.id.txt_developer).text.toString())
        assertEquals("Send feedback", activity.findViewById<TextView>(R.id.btn_send_feedback).text.toString())

        val mail = feedbackMail(activity)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The only recipient is the feedback email from the settings.
        assertEquals("feedback@parkview.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // For a user who is not a tester, the mail has no body.
        assertNull(mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Feedback on the PARKVIEW app", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        activity.findViewById<android.view.View>(R.id.card_licenses).performClick()
        val licences = shadowOf(activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, licences.component?.className)
        // Builds the licences activity from the intent the tap started, to check what it shows.
        val list = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, licences).setup().get()
        assertEquals("Open-source licences", list.title.toString())
        // The licence list holds name and text pairs; Koin's entry must begin with the Apache
        // License 2.0 text.
        assertTrue(list.licenses.any { (name, text) -> name == "Koin" && text.startsWith("Apache License 2.0") })

        activity.findViewById<android.view.View>(R.id.card_info).performClick()
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        // The info dialog shows the raw info_text resource, read as UTF-8, unchanged.
        assertEquals(activity.resources.openRawResource(R.raw.info_text).readBytes().toString(Charsets.UTF_8), shadowOf(info).message.toString())
    }

    @Test
    fun aTestersFeedbackCarriesTheAppVersion() {
        val activity = openAbout()
        val users = org.koin.core.context.GlobalContext.get().get<SignedInUserRepository>()
        val user = users.liveData.value!!
        // Adds "tester" to the granted permissions and publishes the changed user.
        users.setUser(user.copy(permissions = UserPermissions(user.permissions!!.granted + ("tester" to true))))
        // Waits until the change reaches isTester before the mail is built.
        waitFor { users.liveData.value?.isTester == true }
        // For a tester, the body carries the app's full version and build string.
        assertTrue(feedbackMail(activity).getStringExtra(Intent.EXTRA_TEXT)!!.contains("4.7.0.7911-parkview-prod-play"))
    }
}
