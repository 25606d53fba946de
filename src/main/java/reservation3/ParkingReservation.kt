/*
 * Holds one parking reservation as serializable data and works out whether it is active from its
 * type, start time and guest state when the object is built.
 */
package reservation3

import java.io.Serializable

import org.joda.time.DateTime

data class ParkingReservation(
        val uuid: String,
        val arrivalUuid: String,
        val companyUuid: String,
        val deletedAt: Any?,
        val employeeUuid: String,
        val end: DateTime?,
        val guestState: GuestState,
        val isVisitor: Boolean,
        val licensePlate: String,
        val reservationId: String,
        val reservationType: ReservationType,
        val spot: AccessDateRange,
        val spotNumber: String,
        val spotUuid: String,
        val start: DateTime,
        val userUuid: String?,
        val visitorUuid: Any?,
        @Transient var localCopy: Boolean = false
) : Serializable {
        // Evaluated once when the reservation is created.
        val active: Boolean = when(reservationType){
                // Checks start against the clock at construction, so a start that was still in the
                // future keeps this instance inactive.
                ReservationType.EMPLOYEE_LONG_TERM -> start.isBeforeNow()
                // Any guest state other than INSIDE or OUT counts as active, and UNKNOWN types
                // fall through to active.
                ReservationType.EMPLOYEE_SHORT_TERM -> guestState !in listOf(
                        GuestState.INSIDE, GuestState.OUT
                )
                else -> true
        }
}
