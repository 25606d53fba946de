package utils

import android.text.Spanned
import text.toSpanned

/** Parses the HTML of an agreement into styled text. */
object HtmlParser {
    /**
     * Compact mode separates block elements with single line breaks, not blank lines.
     */
    fun parse(html: String): Spanned = toSpanned(html)
}
