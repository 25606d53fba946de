package accessmapper

import com.mitanix.component_access.data.json.entity.ParkingSpotsJson
import converter.Converter
import entity.ParkingSpots

/** The spot counts as the server sends them; a missing count is 0. */
object ParkingSpotsDefault : Converter<ParkingSpots, ParkingSpotsJson> {
    override fun toJson(entity: ParkingSpots): ParkingSpotsJson =
        ParkingSpotsJson(entity.total, entity.reserved, entity.free)

    /**
     * Null counts become 0, so a round trip writes 0 where the server sent nothing.
     */
    override fun fromJson(json: ParkingSpotsJson): ParkingSpots =
        ParkingSpots(json.total ?: 0, json.reserved ?: 0, json.free ?: 0)
}
