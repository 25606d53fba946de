/*
 * Registers the About screen's view model, built from the application context and two dependencies
 * resolved by type.
 */
package app.koin

import com.mitanix.feature_about.ui.viewmodel.AboutAppViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The base helper's screens: About. */
val baseModule = module {
    viewModel { AboutAppViewModel(androidContext(), get(), get()) }
}
