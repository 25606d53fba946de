/*
 * Renders short Markdown through MarkdownRenderer and checks both the plain text left once the
 * markup is gone and the Android spans that carry the styles; Robolectric provides the
 * android.text classes behind those spans.
 */
package markdown

import android.graphics.Typeface
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarkdownRendererTest {
    private val renderer = MarkdownRenderer()

    @Test
    fun agreementMarkdownLosesItsMarkupAndKeepsItsStyles() {
        val text = renderer.render("Use of the **Parkview** app is subject to [these terms](https://example.org/terms).")

        assertEquals("Use of the Parkview app is subject to these terms.", text.toString())
        // single() also asserts there is exactly one StyleSpan, so the bold run yields one span
        // and the link adds no StyleSpan of its own.
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals("Parkview", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        assertEquals("https://example.org/terms", link.url)
        assertEquals("these terms", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
    }

    @Test
    fun paragraphsAndBulletsAreKeptApart() {
        val text = renderer.render("# Data\n\nWe keep:\n- your name\n- your *badge*\n\n\nNothing else.")

        // The heading loses its hash, the items lose their dashes and the italic its asterisks,
        // and the three newlines before the last line still give only one blank line.
        assertEquals("Data\n\nWe keep:\nyour name\nyour badge\n\nNothing else.", text.toString())
        assertEquals(2, text.getSpans(0, text.length, BulletSpan::class.java).size)
    }
}
