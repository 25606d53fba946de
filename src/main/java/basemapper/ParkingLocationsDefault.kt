package basemapper

import com.mitanix.baseapp.data.json.entity.LocationJson
import com.mitanix.baseapp.domain.entity.Location
import converter.Converter

/** A parking location (a garage and its levels) as the app shows it and as the server sends it. */
object ParkingLocationsDefault : Converter<Location, LocationJson> {
    override fun toJson(entity: Location): LocationJson =
        LocationJson(entity.id, entity.uuid, entity.name, entity.type, entity.locations?.map(::toJson))

    override fun fromJson(json: LocationJson): Location =
        Location(json.id ?: 0L, json.uuid, json.name.orEmpty(), json.type, json.children?.map(::fromJson))
}
