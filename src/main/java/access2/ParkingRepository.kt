package access2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import entity.LicensePlate

/** The user's licence plates for the parking; null until they are loaded. */
class ParkingRepository {
    val licensePlates = MutableLiveData<List<LicensePlate>?>()

    fun parkingSpots(): LiveData<List<LicensePlate>?> = licensePlates
}
