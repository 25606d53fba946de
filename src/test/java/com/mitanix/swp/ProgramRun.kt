package com.mitanix.swp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.mitanix.swp.R
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsRepository
import backend.BackendServer
import com.mitanix.feature_auth.ui.viewmodel.CodeVerificationViewModel
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import java.io.File

/**
 * Starts the program under Robolectric: the back-end stand-in first (its URL becomes the app's
 * base-URL setting), then the application named in the manifest (App), then the
 * launcher activity. The app starts signed out; the run signs in the way the app does (the
 * code-verification screen's view model asks the back end to e-mail a code, the code is read from
 * the stand-in's outbox and entered), after which the app loads the user, the sites and the
 * settings. It prints what the app loaded and the texts visible on its screen, opens the profile tab
 * (the signed-in user's card) and prints its texts, and saves a
 * screenshot to target/screenshots/main-screen.png (Robolectric's native graphics).
 * Run: mvn -o test -Dtest=ProgramRun -Dsurefire.failIfNoSpecifiedTests=false
 * (not part of the normal test run: its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramRun {

    companion object {
        /** Runs before Robolectric creates App, so App's Retrofit client talks to the stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            println("Back end: ${BackendServer.start()}")
        }
    }

    @Test
    fun run() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${context.javaClass.name}")
        // Robolectric has no AndroidKeyStore, so the access library's encrypted store is a plain
        // preferences file here.
        GlobalContext.get().loadModules(listOf(module {
            single<android.content.SharedPreferences> { context.getSharedPreferences("access", android.content.Context.MODE_PRIVATE) }
        }), allowOverride = true)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        println("Launcher activity: ${launch.component?.className}")

        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("Visible texts (signed out):")
        visibleTexts(root).forEach { println("  $it") }

        // Sign in as the app does: the code-verification screen's view model for the address.
        val koin = GlobalContext.get()
        val email = BackendServer.SEEDED_USER_EMAIL
        val backend = BackendServer.shared()
        val verification = koin.get<CodeVerificationViewModel> { parametersOf(bundleOf("userEmail" to email)) }
        verification.resendCode()
        waitFor { backend.lastCodeFor(email) != null }
        val code = backend.lastCodeFor(email) ?: error("the back end sent no code to $email")
        println("Sign-in code e-mailed to $email: $code")
        verification.verifyCode(code)

        val state = koin.get<AppStateRepository>().liveData
        val user = koin.get<SignedInUserRepository>().liveData
        val sites = koin.get<SiteRepository>().liveData
        val settings = koin.get<SettingsRepository>().liveData
        waitFor {
            state.value?.session?.isLoggedIn == true && user.value?.permissions != null &&
                sites.value?.all { it.timezone != null } == true && settings.value?.siteUserKeys?.isNotEmpty() == true
        }
        verification.errorMessage.value?.let { println("Sign-in error: $it") }
        println("Signed in: ${state.value?.session?.isLoggedIn == true}")
        println("User (users/me): ${user.value?.fullName} <${user.value?.email}>, access allowed: ${user.value?.permissions?.accessAllowed}")
        println("Sites (users/{uuid}/sites, sites/{uuid}/settings):")
        sites.value.orEmpty().forEach { println("  ${it.name}${if (it.isDefault) " (default)" else ""}, ${it.timezone}") }
        println("Settings (settings): access ${settings.value?.accessEnabled}, site user keys ${settings.value?.siteUserKeys}, forum ${settings.value?.forumEnabled}")

        println("Access library: card provider ${koin.get<SignedInUserRepository>().storedEntity}, started ${com.mitanix.library_access.SharryAccess.isAccessInitialized()}")

        // the first tab's dashboard fills in once its widgets have loaded
        waitFor { visibleTexts(root).size > 5 }
        println("Visible texts:")
        visibleTexts(root).forEach { println("  $it") }
        println("Dashboard site line (a tap chooses another site): ${root.findViewById<TextView>(R.id.dashboardSite)?.text}")

        // The profile tab shows the signed-in user's card.
        root.findViewById<View>(R.id.navigation_profile).performClick()
        waitFor { visibleTexts(root).any { it == user.value?.fullName } }
        println("Visible texts (profile tab):")
        visibleTexts(root).forEach { println("  $it") }

        val width = 1080
        val height = 2220
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val file = File("target/screenshots/main-screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleTexts(group.getChildAt(it)) } }.orEmpty()
        return listOfNotNull(own) + children
    }
}
