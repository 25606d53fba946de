/*
 * Opens screens by numeric destination code through an anonymous BaseNavigator that has no
 * reference to the activity, yet AppActivity's NavController moves to the matching destination.
 * Both calls pass the address in a bundle under "webUrl". The web screen is checked through the
 * URL Robolectric's shadow last loaded. The QR screen is checked both by its label and by decoding
 * the image it shows.
 */
package auth

import android.graphics.drawable.BitmapDrawable
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import base.BaseNavigator
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The web page (code 70) and QR code (code 74) screens, opened by destination code with their
 * address, as the dashboard's navigator opens them.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * No member is overridden, so only BaseNavigator's own navigateTo is exercised.
     */
    private val navigator = object : BaseNavigator() {}

    @Test
    fun aWebPageOpensItsAddressAndAQrCodeHoldsItsAddress() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val root = activity.window.decorView
        val page = "https://parkview.example/visitors"

        navigator.navigateTo(70, bundleOf("webUrl" to page))
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.web_view, activity.navController.currentDestination?.id)
        assertEquals(page, shadowOf(root.findViewById<WebView>(R.id.web_view_content)).lastLoadedUrl)

        // Same bundle key as the web page; only the code differs.
        navigator.navigateTo(74, bundleOf("webUrl" to page))
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.qr_code, activity.navController.currentDestination?.id)
        assertEquals(page, root.findViewById<TextView>(R.id.qr_code_url).text.toString())
        // The image must be a BitmapDrawable for the cast to succeed.
        val bitmap = (root.findViewById<ImageView>(R.id.qr_code_image).drawable as BitmapDrawable).bitmap
        // getPixels fills a width × height array using the width as the row stride, which is the
        // layout RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ZXing decodes the rendered image, so the test proves that the picture itself holds the
        // address, not just the label beside it.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(page, decoded.text)
    }
}
