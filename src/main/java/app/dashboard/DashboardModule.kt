package app.dashboard

import android.os.Bundle
import api.DashboardApi
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockListViewModel
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import presentation.DashboardPresenter
import retrofit2.Retrofit

/** The dashboards' API, navigation and screens' view models. */
val dashboardModule = module {
    single { get<Retrofit>().create(DashboardApi::class.java) }
    single { DashboardPresenter() }
    // the fragment arguments are the parameter, when the fragment has any
    viewModel { params -> ContentBlockListViewModel(params.getOrNull<Bundle>(), get(), get()) }
    viewModel { params -> ContentBlockViewModel(params.getOrNull<Bundle>(), get()) }
}
