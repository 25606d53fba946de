/*
 * Checks which tutorials the app offers from the server's settings, with view models taken from a
 * signed-in app's Koin after SettingsRepository.refresh. NewTutorialViewModel offers one
 * switched-on tutorial at a time and moves on each time onTutorialShown reports one.
 * TutorialViewModel pages through the tutorials with next until finished. Asking Koin again
 * afterwards shows the state holds for the next view model it hands out.
 */
package com.mitanix.feature_tutorial

import app.settings.SettingsRepository
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.feature_tutorial.ui.viewmodel.NewTutorialViewModel
import com.mitanix.feature_tutorial.ui.viewmodel.TutorialViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tutorial.model.TutorialName

/** The tutorials, as App's Koin makes their view models, with the back-end stand-in's tutorial switches and settings. */
@RunWith(RobolectricTestRunner::class)
class TutorialViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    @Test
    fun eachSwitchedOnTutorialIsShownOnceAndASwitchedOffOneNever() {
        val koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        val tutorials = koin.get<NewTutorialViewModel>()
        tutorials.tutorial.observeForever { }
        // Waits for the settings as well, since a tutorial may be offered before the access switch
        // has arrived from the server.
        waitFor { tutorials.tutorial.value != null && koin.get<SettingsRepository>().observeSettings().value?.isAccessEnabled == true }
        assertEquals(TutorialName.DASHBOARD, tutorials.tutorial.value)
        tutorials.onTutorialShown(TutorialName.DASHBOARD)
        // Reporting the dashboard as shown moves the offer on to access.
        assertEquals(TutorialName.ACCESS, tutorials.tutorial.value)
        tutorials.onTutorialShown(TutorialName.ACCESS)
        // booking is switched off by the back end
        assertEquals(null, tutorials.tutorial.value)
        // A view model asked for afresh must not offer anything, so tutorials already shown are
        // not offered again.
        assertEquals(null, koin.get<NewTutorialViewModel>().tutorial.also { it.observeForever { } }.value)
    }

    @Test
    fun theWalkthroughGoesPageByPageAndOnceFinishedStaysFinished() {
        val koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        val walkthrough = koin.get<TutorialViewModel>()
        walkthrough.pages.observeForever { }
        // Three pages once the settings have loaded.
        waitFor { walkthrough.pages.value?.size == 3 }
        assertEquals(listOf(TutorialName.DASHBOARD, TutorialName.ACCESS, TutorialName.BOOKING), walkthrough.pages.value)

        walkthrough.next()
        walkthrough.next()
        // Pages count from zero: two calls to next move from page 0 to page 2, the last page,
        // without finishing.
        assertEquals(2, walkthrough.currentPage.value)
        assertEquals(false, walkthrough.finished.value)
        // next on the last page finishes the walkthrough.
        walkthrough.next()
        assertEquals(true, walkthrough.finished.value)
        // A view model asked for afresh reports the walkthrough as finished too.
        assertEquals(true, koin.get<TutorialViewModel>().finished.value)
    }
}
