package availability

import app.work.DateTimeUtils
import base.BaseSingleViewModel
import com.mitanix.component_reservation.data.json.entity.ReservationFrameJson
import network.ApiCallHelper
import org.joda.time.LocalDate
import reservation.ReservationApi

/**
 * The time frames of the product [productId] on [day] (reservations/products/{id}/frames). A frame
 * can be picked while it is available; while a reservation is being changed ([isEditing]) every
 * frame can, since the back end counts the reservation's own frame as free.
 */
class ProductAvailabilityRepository(
    private val productId: Long,
    private val isEditing: Boolean,
    private val api: ReservationApi,
) : BaseSingleViewModel<List<ReservationFrameJson>>(null) {

    /**
     * The day starts as today in the default site's zone, not the device's. Set day before a
     * refresh to load another day.
     */
    var day: LocalDate = LocalDate.now(DateTimeUtils.defaultZone())

    override fun load(): List<ReservationFrameJson>? {
        var frames: List<ReservationFrameJson>? = null
        // day.toString() is the ISO form, yyyy-MM-dd. A failed call returns null.
        ApiCallHelper.execute(api.getReservationFrames(productId, day.toString(), FRAMES_A_DAY)) { frames = it.frames }
        return frames
    }

    /**
     * A frame whose available flag is null counts as available.
     */
    fun selectable(frame: ReservationFrameJson): Boolean = isEditing || frame.available != false

    private companion object {
        const val FRAMES_A_DAY = 48
    }
}
