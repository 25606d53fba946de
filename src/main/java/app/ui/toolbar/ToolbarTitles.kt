package app.ui.toolbar

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** Titles and texts with simple HTML markup (bold, italic, links) as Compose annotated strings. */
object ToolbarTitles {
    /**
     * The markup is parsed anew on each call. Nothing is cached.
     */
    fun format(text: String): AnnotatedString = AnnotatedString.fromHtml(text)
}
