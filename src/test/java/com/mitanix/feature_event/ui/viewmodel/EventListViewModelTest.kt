package com.mitanix.feature_event.ui.viewmodel

import android.os.Looper
import androidx.core.os.bundleOf
import app.di.EventListViewModelFactory
import base.RepositoryExecutor
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import event.model.EventListType
import event.repository.EventListRepository
import event.service.EventService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** An event list, made by its Koin factory from the screen's arguments, loads its events from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventListViewModelTest {
    private val server = MockWebServer()
    private val koin = koinApplication {
        modules(module {
            single<EventService> {
                Retrofit.Builder().baseUrl(server.url("/api/"))
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                    .build().create(EventService::class.java)
            }
            EventListType.entries.forEach { type -> single(named(type.toString())) { EventListRepository(type, get()) } }
            single { FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()) }
        })
    }.koin
    private val scope = koin.createScope("events", named("events"))

    @After
    fun tearDown() = server.shutdown()

    private fun open(type: EventListType): EventListViewModel {
        val viewModel = EventListViewModelFactory(scope, parametersOf(bundleOf("eventListType" to type.name)))
        viewModel.listState.events.observeForever { }
        RepositoryExecutor.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun theUpcomingEventsAreListedAndOneCanBeChosen() {
        server.enqueue(MockResponse().setBody(
            """{"events":[{"id":7,"title":"Summer party","date_from":"2026-06-20T18:00:00Z","location":"Roof garden"},
               {"id":8,"title":"Yoga","registered":true}]}"""))

        val viewModel = open(EventListType.UPCOMING)

        assertEquals("/api/events?filter=upcoming", server.takeRequest().path)
        val events = viewModel.listState.events.value!!
        assertEquals(listOf(7L, 8L), events.map { it.id })
        assertEquals("Roof garden", events[0].location)
        assertTrue(events[1].registered)
        assertEquals(false, viewModel.progress.value)

        var chosen: Long? = null
        viewModel.selectedEvent.observeForever { chosen = it.id }
        viewModel.onItemSelected(events[0])
        assertEquals(7L, chosen)
    }

    @Test
    fun aListWithoutEventsIsShownEmpty() {
        server.enqueue(MockResponse().setBody("""{"events":[]}"""))

        val viewModel = open(EventListType.PAST)

        assertEquals("/api/events?filter=past", server.takeRequest().path)
        assertEquals(emptyList<Any>(), viewModel.listState.events.value)
    }
}
