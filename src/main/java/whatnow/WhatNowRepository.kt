package whatnow

import whatnowdata.WhatNowEntry
import widgetdata.ListWidgetRepository

/** The suggestions of the WHAT_NOW widget (invite a guest, report a fault, navigate to the building). */
class WhatNowRepository : ListWidgetRepository<WhatNowEntry>("what-now", "actions") {
    /**
     * A missing key gives null; a value that is not a string throws ClassCastException.
     */
    override fun entry(json: Map<String, Any?>) = WhatNowEntry(json["title"] as String?, json["action"] as String?)
}
