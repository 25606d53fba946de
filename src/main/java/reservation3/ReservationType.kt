package reservation3

import app.resources.StringIds

/**
 * Pairs each reservation type with a string resource id, and UNKNOWN carries none.
 */
enum class ReservationType (
        private val code: Int?
){
        EMPLOYEE_LONG_TERM(StringIds.employeeLongTerm),
        EMPLOYEE_SHORT_TERM(StringIds.employeeShortTerm),
        UNKNOWN(null)
}
