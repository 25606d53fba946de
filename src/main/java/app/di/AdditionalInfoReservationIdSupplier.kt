package app.di

import android.os.Bundle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Provides reservationId as the koin parameter of the ReservationDetailRepository used by AdditionalInfoViewModel
 */
internal class AdditionalInfoReservationIdSupplier(private val bundle: Bundle?) : Function0<ParametersHolder> {
    /**
     * A null bundle or missing key yields 0L, because getLong defaults to 0 and the elvis covers
     * null.
     */
    override fun invoke(): ParametersHolder = parametersOf(bundle?.getLong("reservationId") ?: 0L)
}
