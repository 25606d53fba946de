/*
 * Creates a CreateReportSuccessViewModel for Koin, handing it the ReportRepository found in the
 * scope.
 */
package app.di

import com.mitanix.feature_report.ui.viewmodel.CreateReportSuccessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.ReportRepository

/**
 * ViewModel factory for CreateReportSuccessViewModel which requires dependencies from koin
 */
internal object CreateReportSuccessViewModelFactory : Function2<Scope, ParametersHolder, CreateReportSuccessViewModel> {
    /**
     * Koin throws from scope.get if no ReportRepository definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CreateReportSuccessViewModel = CreateReportSuccessViewModel(
        scope.get<ReportRepository>(),
    )
}
