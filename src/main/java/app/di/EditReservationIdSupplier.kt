package app.di

import android.os.Bundle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Provides reservationId as the koin parameter of the ReservationDetailRepository used by EditReservationViewModel
 */
internal class EditReservationIdSupplier(private val bundle: Bundle?) : Function0<ParametersHolder> {
    /**
     * Falls back to 0L when the bundle is null or has no "reservationId" entry.
     */
    override fun invoke(): ParametersHolder = parametersOf(bundle?.getLong("reservationId") ?: 0L)
}
