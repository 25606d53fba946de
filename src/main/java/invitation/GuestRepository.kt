/*
 * Turns each raw JSON map of an invitation into a GuestEntry for the INVITATIONS list widget.
 */
package invitation

import guest.GuestEntry
import widgetdata.ListWidgetRepository

/** The signed-in user's guest invitations (the INVITATIONS widget). */
class GuestRepository : ListWidgetRepository<GuestEntry>("invitations", "invitations"), widgetdata.ConfigurableWidgetRepository {
    /**
     * A missing guests list gives no e-mails, and guests without an e-mail string are skipped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun entry(json: Map<String, Any?>) = GuestEntry(json["id"].asLong(), json["from"] as String?, json["to"] as String?,
        (json["guests"] as List<Map<String, Any?>>?).orEmpty().mapNotNull { it["email"] as String? }, json["status"] as String?)
}
