/*
 * Creates a CreateReportViewModel for Koin by resolving its six collaborators from the scope: app
 * state, signed-in user, report repository, report submitter, Firebase Analytics and the report
 * form store.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_report.ui.viewmodel.CreateReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.ReportRepository
import reportform.ReportFormStore
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.report.submit.ReportSubmitter

/**
 * ViewModel factory for CreateReportViewModel which requires dependencies from koin
 */
internal object CreateReportViewModelFactory : Function2<Scope, ParametersHolder, CreateReportViewModel> {
    /**
     * The six arguments are positional and must match the constructor order. Any missing
     * definition makes scope.get throw before the ViewModel is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CreateReportViewModel = CreateReportViewModel(
        scope.get<AppStateRepository>(),
        scope.get<SignedInUserRepository>(),
        scope.get<ReportRepository>(),
        scope.get<ReportSubmitter>(),
        scope.get<FirebaseAnalytics>(),
        scope.get<ReportFormStore>(),
    )
}
