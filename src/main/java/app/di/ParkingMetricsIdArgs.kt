package app.di

import android.os.Bundle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Liefert die `metricsId` aus einem [Bundle] als Koin-Parameter.
 *
 * @param bundle Das Bundle, aus dem die `metricsId` gelesen wird.
 */
class ParkingMetricsIdArgs(private val bundle: Bundle) : Function0<ParametersHolder> {
    /**
     * getLong returns 0 when "metricsId" is missing, so the parameter is always a Long.
     */
    override operator fun invoke(): ParametersHolder {
        return parametersOf(bundle.getLong("metricsId"))
    }
}
