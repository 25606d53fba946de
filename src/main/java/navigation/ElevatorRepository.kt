package navigation

import androidx.core.os.bundleOf
import base.BaseNavigator
import entity.LicensePlate

/** Where the access card and the parking screens go next. */
interface ElevatorRepository {
    /** The access photo step of a card request (the site asks for a photo and the user has none). */
    fun navigateToCardList()

    /** The PIN set-up step of a card request (the card format asks for a PIN and none is set). */
    fun navigateToSettings()

    /** A licence plate's detail ([licensePlate] null: a new plate), [preselectActive] to make it the default. */
    fun showLicensePlate(licensePlate: LicensePlate?, preselectActive: Boolean)
}

/**
 * The access navigator on the main activity's graph, by destination codes: a screen that is not in
 * the graph yet is logged (by navigateTo) and the app stays where it is.
 */
class AppAccessNavigator : BaseNavigator(), ElevatorRepository {
    override fun navigateToCardList() {
        navigateTo(ACCESS_PHOTO)
    }

    override fun navigateToSettings() {
        navigateTo(ACCESS_PIN)
    }

    override fun showLicensePlate(licensePlate: LicensePlate?, preselectActive: Boolean) {
        navigateTo(LICENSE_PLATE, bundleOf("licensePlateId" to licensePlate?.id, "preselectActive" to preselectActive))
    }

    companion object {
        const val ACCESS_PHOTO = 65
        const val ACCESS_PIN = 68
        const val LICENSE_PLATE = 1805
    }
}
