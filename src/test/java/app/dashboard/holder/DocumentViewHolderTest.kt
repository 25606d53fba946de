/*
 * Binds DocumentViewHolder to two documents: one whose DocumentState holds a URL, and one with
 * only a note and no state. It then clicks both rows. Only the row with a URL should be clickable
 * and reach the listener's onDocumentClicked.
 */
package app.dashboard.holder

import aboutdata.DocumentEntry
import aboutdata.DocumentState
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.mitanix.swp.R
import dashboard.DashboardAdapter
import layout.LayoutMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import widget.Widget
import widget.WidgetContent
import widget.WidgetType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentViewHolderTest {

    @Test
    fun onlyADocumentWithAnAddressOpens() {
        // The theme wrapper supplies the app theme that the inflated layout's attributes resolve
        // against.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Swp)
        val opened = mutableListOf<String>()
        // Inflated with no parent; bind adds one child row per document to this group.
        val view = LayoutInflater.from(context).inflate(R.layout.item_documents, null) as ViewGroup
        val holder = DocumentViewHolder(view, object : DashboardAdapter.DashboardListener() {
            override fun onDocumentClicked(documentUrl: String) { opened.add(documentUrl) }
        })
        val documents = listOf(DocumentEntry("House rules", null, DocumentState("https://docs.example/rules.pdf")),
            DocumentEntry("Fire plan", "At reception", null))

        // The trailing lambda takes click events and is ignored here, since documents report
        // through the listener.
        holder.bind(Widget(WidgetType.ABOUT_DOCUMENTS, LayoutMode.VERTICAL_FULL), documents.map { WidgetContent.Document(it) }) {}
        val (rules, plan) = (0..1).map { view.getChildAt(it) }
        rules.performClick()
        plan.performClick()

        // Only the first document's URL is passed on; clicking the second row reports nothing.
        assertEquals(listOf("https://docs.example/rules.pdf"), opened)
        assertEquals(listOf(true, false), listOf(rules.isClickable, plan.isClickable))
    }
}
