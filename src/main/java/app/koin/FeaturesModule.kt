package app.koin

import app.di.CreateReportSuccessViewModelFactory
import app.di.CreateReportViewModelFactory
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import report.AppReportNavigator
import report.ReportRepository
import reportform.ReportFormStore

/** The feature screens (facility report, ...): their stores, navigators and view models. */
val featuresModule = module {
    // the report form: the places to report about, its steps, the form and the success screen
    single { ReportFormStore(get()) }
    single<ReportRepository> { AppReportNavigator() }
    viewModel(definition = CreateReportViewModelFactory)
    viewModel(definition = CreateReportSuccessViewModelFactory)
}
