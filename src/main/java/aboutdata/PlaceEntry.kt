package aboutdata

/** A place near the building of the NEIGHBORHOOD_RETAILERS widget. */
data class PlaceEntry(val id: Long?, val name: String?, val description: String?)
