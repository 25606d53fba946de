/*
 * Checks that the constants in several id-holder objects point at the intended Android resources
 * by turning each id back into "type/entry" through Resources. It also checks that two string ids
 * fill in format arguments. A plain android.app.Application is enough because only the resource
 * table is read.
 */
package app.resources

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // App itself is not in the build yet
class ResourceIdHoldersTest {
    /**
     * Read when the test instance is built, which Robolectric does after setting up the
     * application for each test.
     */
    private val res = ApplicationProvider.getApplicationContext<Context>().resources

    /**
     * For example, the id of string resource stringY0 gives "string/stringY0"; an id with no
     * resource makes Resources throw NotFoundException.
     */
    private fun name(id: Int) = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id)

    @Test
    fun hardCodedIdsResolveToTheirResources() {
        assertEquals("string/stringY0", name(StringIds.stringY0))
        assertEquals("id/viewA", name(ViewIds.viewA))
        assertEquals("style/styleTwo", name(StyleIds.styleTwo))
        assertEquals("layout/dashboard_item_layout", name(app.resource.DashboardLayoutIds.dashboardItemLayout))
        assertEquals("color/secondColorId", name(resourceids.ColorIds.secondColorId))
        assertEquals("id/viewId", name(app.resources2.IdRes.viewId))
        assertEquals("integer/animationExitId", name(AnimationIds.animationExitId))
        assertEquals("attr/attributeId", name(AttributeIds.attributeId))
    }

    @Test
    fun namesCallersUseGiveFormattableStrings() {
        // cardId takes one format argument and cardEntry two, filled in order.
        assertEquals("Card ID: 42", res.getString(StringIds.cardId, "42"))
        assertEquals("Card 9, destination D1", res.getString(StringIds.cardEntry, "9", "D1"))
    }
}
