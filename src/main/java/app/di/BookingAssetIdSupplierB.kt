package app.di

import android.os.Bundle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Provides bookingAssetId from the bundle as a koin parameter
 */
internal class BookingAssetIdSupplierB(private val bundle: Bundle) : Function0<ParametersHolder> {
    /**
     * The bundle is non-null, but getString gives null when "bookingAssetId" is absent.
     */
    override fun invoke(): ParametersHolder = parametersOf(bundle.getString("bookingAssetId"))
}
