/*
 * Loads the user's reservations from a path built from the signed-in user's uuid, and maps each
 * object with defaults for absent fields. Missing strings become empty, and unknown enum names
 * fall back to fixed values.
 */
package access2

import com.mitanix.baseapp.domain.entity.Location
import org.joda.time.DateTime
import repository.SignedInUserRepository
import reservation3.AccessDateRange
import reservation3.GuestState
import reservation3.ParkingReservation
import reservation3.ReservationType
import widgetdata.ListWidgetRepository

/**
 * The signed-in user's parking reservations that have not ended yet (parking/users/{user}/reservations),
 * for the PARKING_USER_RESERVATIONS widget and the reservation list; making or releasing a reservation
 * refreshes it.
 */
class ParkingUserReservationListRepository(
    private val signedInUserRepository: SignedInUserRepository,
) : ListWidgetRepository<ParkingReservation>("parking/users/me/reservations", "data"), widgetdata.ConfigurableWidgetRepository {

    /**
     * For a user with uuid abc this gives parking/users/abc/reservations; before a user is known
     * it is the same as the constructor's path.
     */
    override fun path(): String = "parking/users/${signedInUserRepository.liveData.value?.uuid ?: "me"}/reservations"

    /**
     * uuid and start are required: a missing uuid fails the String cast and a missing start fails
     * the cast or DateTime.parse. end is optional. guest_state and reservation_type must equal an
     * enum name exactly, else EXPECTED and UNKNOWN. is_visitor is true only for a JSON true, and
     * reservation_id and spot_number accept any value through toString.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun entry(json: Map<String, Any?>): ParkingReservation {
        // Without spot or location the AccessDateRange holds a null location; a location without
        // id or name gets 0 and an empty name.
        val spot = json["spot"] as Map<String, Any?>?
        val location = spot?.get("location") as Map<String, Any?>?
        return ParkingReservation(
            uuid = json["uuid"] as String,
            arrivalUuid = json["arrival_uuid"] as String? ?: "",
            companyUuid = json["company_uuid"] as String? ?: "",
            deletedAt = json["deleted_at"],
            employeeUuid = json["employee_uuid"] as String? ?: "",
            end = (json["end"] as String?)?.let { DateTime.parse(it) },
            guestState = GuestState.values().firstOrNull { it.name == json["guest_state"] } ?: GuestState.EXPECTED,
            isVisitor = json["is_visitor"] == true,
            licensePlate = json["license_plate"] as String? ?: "",
            reservationId = json["reservation_id"]?.toString() ?: "",
            reservationType = ReservationType.values().firstOrNull { it.name == json["reservation_type"] } ?: ReservationType.UNKNOWN,
            spot = AccessDateRange(location?.let { Location(it["id"].asLong() ?: 0L, it["uuid"] as String?, it["name"] as String? ?: "", it["type"] as String?) }),
            spotNumber = json["spot_number"]?.toString() ?: "",
            spotUuid = json["spot_uuid"] as String? ?: "",
            start = DateTime.parse(json["start"] as String),
            userUuid = json["user_uuid"] as String?,
            visitorUuid = json["visitor_uuid"],
        )
    }
}
