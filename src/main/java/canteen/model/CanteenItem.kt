package canteen.model

import java.io.Serializable

/** One meal of a canteen's lunch menu, as its screen gets it (argument "canteenItem"). */
data class CanteenItem(val id: Long, val canteenId: Long, val title: String?, val description: String?, val price: Double?) : Serializable
