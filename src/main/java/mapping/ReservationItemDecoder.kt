package mapping

import com.mitanix.component_reservation.data.json.entity.ReservationJson
import com.squareup.moshi.Moshi

/** A reservation as the navigator carries it between screens (its JSON, as the back end sends it). */
object ReservationItemDecoder {
    private val adapter = Moshi.Builder().build().adapter(ReservationJson::class.java)

    fun decode(json: String): ReservationJson = adapter.fromJson(json)!!

    fun encode(reservation: ReservationJson): String = adapter.toJson(reservation)
}
