package navigation

/**
 * The access area's navigator (the factories also import it as elevator.ElevatorRepository): the
 * card list, the access settings and a licence plate.
 */
interface ElevatorRepository {
    fun navigateToCardList()

    fun navigateToSettings()

    fun showLicensePlate(licensePlate: entity.LicensePlate?, preselectActive: Boolean)
}
