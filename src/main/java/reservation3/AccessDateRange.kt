package reservation3

import com.mitanix.baseapp.domain.entity.Location
import java.io.Serializable

/**
 * The parking spot of a reservation; its location names the garage or level the spot is in.
 */
data class AccessDateRange(
        val location: Location?
) : Serializable
