/*
 * Supplies the default company value, wrapped as Koin parameters, for lookups that take it as
 * their only parameter.
 */
package app.di

import entity.DefaultCompanyProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object DefaultQualifierProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(DefaultCompanyProvider.Default.value())
    }
}
