package access2

import api.ParkingApi
import app.work.DateTimeUtils
import base.BaseSingleViewModel
import network.ApiCallHelper
import org.joda.time.DateTime
import repository.SignedInUserRepository

/** The spots of the user's company that are free for all of [range]; a new reservation takes the first. */
class ParkingReservationLoader(
    private val parkingApi: ParkingApi,
    private val signedInUserRepository: SignedInUserRepository,
) : BaseSingleViewModel<List<Map<String, Any?>>>(null) {

    var range: Pair<DateTime, DateTime>? = null

    @Suppress("UNCHECKED_CAST")
    override fun load(): List<Map<String, Any?>>? {
        // No range or no company yields null without any call.
        val (from, to) = range ?: return null
        val companyUuid = signedInUserRepository.liveData.value?.company?.uuid ?: return null
        var spots: List<Map<String, Any?>>? = null
        ApiCallHelper.execute(parkingApi.getFreeSpots(companyUuid, DateTimeUtils.format(from), DateTimeUtils.format(to))) {
            // Unchecked cast: a spots value that is not a list throws, and the entries are not
            // checked as maps.
            spots = it["spots"] as List<Map<String, Any?>>?
        }
        return spots
    }
}
