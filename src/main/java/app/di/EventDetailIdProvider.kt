/*
 * Wraps one event id as a Koin parameters provider; each invoke returns a new holder containing
 * just that id.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class EventDetailIdProvider(
    val eventId: Long
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(this.eventId)
    }
}
