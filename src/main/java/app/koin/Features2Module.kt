/*
 * Registers with Koin the invite, tutorial, canteen and poll pieces. Repositories are shared
 * singles, senders and use cases are new instances per request, and view models come from app.di
 * factory functions. Several repositories receive SharedPreferences files opened from the
 * application context. The two canteen repositories take a parameter supplied by the caller when
 * it injects them.
 */
package app.koin

import android.content.Context
import app.di.CanteenDetailViewModelFactory
import app.di.CanteenItemViewModelFactory
import app.di.InviteGuestFinishedViewModelFactory
import app.di.InviteGuestViewModelFactory
import app.di.NewTutorialViewModelFactory
import app.di.PollListViewModelFactory
import app.di.TutorialViewModelFactory
import app.invite.ProductPriceRepository
import canteenitem.CanteenItemRepository
import favorites.FavoritesRepository
import repository.CanteenFlowRepository
import guest.InvitationSender
import invitestatus.InviteStatusRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import poll.usecase.PollUseCase
import tracking.TutorialTrackingUseCase
import tutorial.TutorialProgressRepository
import tutorial.content.TutorialContentRepository
import tutorial.state.TutorialStateRepository

/** The invite form and its finished screen; the tutorials (which to show, the walkthrough); a canteen and a meal; the polls. */
val features2Module = module {
    single { InviteStatusRepository() }
    single { ProductPriceRepository() }
    factory { InvitationSender() }
    viewModel(definition = InviteGuestViewModelFactory)
    viewModel(definition = InviteGuestFinishedViewModelFactory)

    single { TutorialContentRepository(get()) }
    // The state and progress repositories open the same "tutorials" file, so they share one store.
    // Android returns the same SharedPreferences object for the same name.
    single { TutorialStateRepository(androidContext().getSharedPreferences("tutorials", Context.MODE_PRIVATE)) }
    single { TutorialProgressRepository(androidContext().getSharedPreferences("tutorials", Context.MODE_PRIVATE)) }
    factory { TutorialTrackingUseCase(get()) }
    viewModel(definition = TutorialViewModelFactory)
    viewModel(definition = NewTutorialViewModelFactory)

    single { FavoritesRepository(androidContext().getSharedPreferences("favorites", Context.MODE_PRIVATE)) }
    // params.get() takes the parameter passed at injection, so injecting without one fails. Each
    // request builds a new repository.
    factory { params -> CanteenFlowRepository(params.get(), androidContext().getSharedPreferences("features", Context.MODE_PRIVATE)) }
    factory { params -> CanteenItemRepository(params.get(), get()) }
    viewModel(definition = CanteenDetailViewModelFactory)
    viewModel(definition = CanteenItemViewModelFactory)

    // polls: the open ones, read again by the polls screen
    factory { PollUseCase(get()) }
    viewModel(definition = PollListViewModelFactory)
}
