package text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Renders server HTML (paragraphs, emphasis, links, lists) as styled text. */
fun toSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
