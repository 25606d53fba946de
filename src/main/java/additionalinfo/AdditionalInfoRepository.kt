package additionalinfo

import reservation2.CreateReservation

/** The reservation that the additional info screen completes: its times and product, chosen on the product's screen. */
class AdditionalInfoRepository {
    /**
     * Null until the product's screen sets it, so readers must handle a missing reservation.
     */
    var input: CreateReservation.Input? = null
}
