/*
 * Builds the web view and QR code view models through their factory functions. Each gets a scope
 * from a Koin application with no modules and a Bundle as the single parameter. The view models
 * take webUrl from that bundle, and the web view also takes isSsoWebView. With no parameters at
 * all, the QR screen's webUrl is null.
 */
package app.di

import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The QR code and web view screens get the address they were opened with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebScreensViewModelFactoryTest {
    /**
     * No modules are declared; the factories get their input from the parameters.
     */
    private val scope = koinApplication { }.koin.createScope("web-screens", named("web-screens"))

    @Test
    fun theWebViewOpensTheAddressItWasGiven() {
        // The keys webUrl and isSsoWebView are the ones read into the view model's fields.
        val viewModel = WebViewViewModelFactory(scope, parametersOf(bundleOf("webUrl" to "https://sso.parkview.example/login", "isSsoWebView" to true)))

        assertEquals("https://sso.parkview.example/login", viewModel.webUrl)
        assertTrue(viewModel.isSsoWebView)
    }

    @Test
    fun theQrCodeScreenShowsItsAddressOrNoneWithoutArguments() {
        assertEquals("https://parkview.example/qr/42", QrCodeViewModelFactory(scope, parametersOf(bundleOf("webUrl" to "https://parkview.example/qr/42"))).webUrl)
        // An empty parameter list gives no bundle, and webUrl is then null rather than an error.
        assertNull(QrCodeViewModelFactory(scope, parametersOf()).webUrl)
    }
}
