/*
 * Converts a small Markdown subset into a Spanned. render splits the text into paragraphs and
 * lines, styles whole lines as headings or bullets, and passes each line's text to appendInline,
 * which adds the bold, italic and link spans. Both append to one SpannableStringBuilder and note
 * its length first, so each span covers only the text just appended.
 */
package markdown

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan

/**
 * Renders the Markdown of server texts (agreements, descriptions) as styled text: headings (#),
 * bullet items (- or *), **bold**, *italic* or _italic_ and [links](url). Blank lines separate
 * paragraphs; other markup stays as written.
 */
class MarkdownRenderer {

    fun render(markdown: String): Spanned {
        val out = SpannableStringBuilder()
        // Converting CRLF first lets the split regex (a newline, optional whitespace, a newline)
        // find blank lines in Windows-style text.
        val paragraphs = markdown.replace("\r\n", "\n").split(Regex("\n\\s*\n"))
        // Empty pieces, such as those from leading blank lines, are dropped before indexing, so
        // separators fall only between kept paragraphs.
        paragraphs.map { it.trim('\n') }.filter { it.isNotBlank() }.forEachIndexed { index, paragraph ->
            if (index > 0) out.append("\n\n")
            paragraph.lines().forEachIndexed { lineIndex, rawLine ->
                if (lineIndex > 0) out.append('\n')
                val heading = HEADING.matchEntire(rawLine)
                val bullet = BULLET.matchEntire(rawLine)
                val start = out.length
                when {
                    heading != null -> {
                        appendInline(out, heading.groupValues[2])
                        // Group 1 holds one to three '#' signs, so its length minus one indexes
                        // HEADING_SIZES: '## Title' gets 1.3f.
                        val size = HEADING_SIZES[heading.groupValues[1].length - 1]
                        out.setSpan(RelativeSizeSpan(size), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    bullet != null -> {
                        appendInline(out, bullet.groupValues[1])
                        out.setSpan(BulletSpan(), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    else -> appendInline(out, rawLine)
                }
            }
        }
        return out
    }

    /** Appends one line's text, turning its bold, italic and link markup into spans. */
    private fun appendInline(out: SpannableStringBuilder, text: String) {
        var rest = text
        while (rest.isNotEmpty()) {
            val match = INLINE.find(rest)
            if (match == null) {
                out.append(rest)
                return
            }
            out.append(rest.substring(0, match.range.first))
            val start = out.length
            // Only the alternative that matched has non-empty groups; the when tests bold, then
            // italic, and treats anything else as a link.
            val (bold, italicStar, italicUnderscore, linkText, linkUrl) = match.destructured
            when {
                bold.isNotEmpty() -> {
                    out.append(bold)
                    out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                italicStar.isNotEmpty() || italicUnderscore.isNotEmpty() -> {
                    out.append(italicStar.ifEmpty { italicUnderscore })
                    out.setSpan(StyleSpan(Typeface.ITALIC), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    out.append(linkText)
                    out.setSpan(URLSpan(linkUrl), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // Skips the whole match with its markers: in 'x **b** y' the match spans 2..6, so ' y'
            // is scanned next.
            rest = rest.substring(match.range.last + 1)
        }
    }

    private companion object {
        val HEADING = Regex("^(#{1,3})\\s+(.*)$")
        val BULLET = Regex("^\\s*[-*]\\s+(.*)$")
        /**
         * The alternatives are tried in order at each position, so '**' is read as bold before
         * single-'*' italic; lazy groups end at the first closing marker.
         */
        val INLINE = Regex("\\*\\*(.+?)\\*\\*|\\*(.+?)\\*|_(.+?)_|\\[(.+?)]\\((.+?)\\)")
        val HEADING_SIZES = floatArrayOf(1.5f, 1.3f, 1.15f)
    }
}
