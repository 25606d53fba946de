/*
 * Creates the event detail view model. It settles on an event id from the arguments Bundle and
 * passes it to the event detail repository lookup through an EventDetailIdProvider. The custom
 * link repository is resolved with the default company parameter, and analytics, the event service
 * and the markdown renderer are resolved by class alone.
 */
package app.di

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_event.ui.viewmodel.EventDetailViewModel
import event.repository.EventDetailRepository
import event.service.EventService
import markdown.MarkdownRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.CustomLinkRepository
import util.BundleUtils

internal object EventDetailViewModelFactory : (Scope, ParametersHolder) -> EventDetailViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): EventDetailViewModel {
        val bundle = it.getOrNull<Bundle>()
        // getLong yields 0 for an absent key, and takeIf turns 0 or any negative id into null so
        // the nested lookup runs; for example, a top-level 0 with a nested 42 gives 42, and
        // neither present gives 0.
        val longEventId = bundle?.getLong("eventItemId")?.takeIf { l -> l > 0L }
        // Falls back to the nested arguments bundle when the top-level id is missing or not positive.
        val eventId = longEventId ?: bundle?.let { b -> BundleUtils.extractArguments(b) }?.getLong("eventItemId")?.takeIf { l -> l > 0L } ?: 0L
        val eventIdProvider = EventDetailIdProvider(eventId)
        return EventDetailViewModel(
            scope.get(clazz = EventDetailRepository::class, qualifier = null, parameters = eventIdProvider),
            scope.get(clazz = FirebaseAnalytics::class, qualifier = null, parameters = null),
            scope.get(clazz = CustomLinkRepository::class, qualifier = null, parameters = DefaultQualifierProvider),
            scope.get(clazz = EventService::class, qualifier = null, parameters = null),
            scope.get(clazz = MarkdownRenderer::class, qualifier = null, parameters = null)
        )
    }

    override fun invoke(scope: Scope, it: ParametersHolder): EventDetailViewModel = create(scope, it)
}
