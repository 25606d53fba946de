package app.dashboard

import android.os.Bundle
import api.DashboardApi
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockListViewModel
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockViewModel
import entity.DashboardType
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import presentation.DashboardPresenter
import retrofit2.Retrofit

/** The dashboards' API, widget lists, navigation and screens' view models. */
val dashboardModule = module {
    single { get<Retrofit>().create(DashboardApi::class.java) }
    single { DashboardPresenter() }
    // one widget list per dashboard, named as the view models' factories ask for it
    DashboardType.entries.forEach { type ->
        single(named("${DashboardRepository::class.java.simpleName}${type.name}")) {
            DashboardRepository(type, get(), get(), get(), get(), get())
        }
    }
    // the fragment arguments are the parameter, when the fragment has any
    viewModel { params -> ContentBlockListViewModel(params.getOrNull<Bundle>(), get(), get()) }
    viewModel { params -> ContentBlockViewModel(params.getOrNull<Bundle>(), get()) }
}
