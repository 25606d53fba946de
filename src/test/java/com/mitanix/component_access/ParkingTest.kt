/*
 * Exercises the parking features against a freshly restarted BackendServer through the app's Koin
 * graph, which is signed in anew before each test and ended after it. Each test starts an
 * asynchronous use case with a callback that stores its result in a local var. It then polls with
 * waitFor until both that result and an observed LiveData show the change, so assertions run only
 * once the back end and the app's lists agree. The plate test goes through ParkingViewModel; the
 * reservation test reads ParkingUserReservationListRepository directly.
 */
package com.mitanix.component_access

import access2.ParkingLocationsLoader
import access2.ParkingUserReservationListRepository
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.access.cardissue.AddLicensePlateUseCase
import app.access.cardissue.CreateReservationUseCase
import app.access.cardissue.ReleaseParkingReservationUseCase
import app.access.cardissue.ReleaseParkingReservationUseCase.ReleaseResult
import app.work.toStartOfDay
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.baseapp.domain.entity.Location
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import repository.SignedInUserRepository

/** The parking's licence plates and reservations (App's Koin, the back-end stand-in, signed in). */
@RunWith(RobolectricTestRunner::class)
class ParkingTest {
    /**
     * Set in start from each test's own signedInApp call, so no test reuses another test's graph.
     */
    private lateinit var koin: Koin

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once per class, so every test in this class works against the same back-end
            // run.
            BackendServer.restart()
        }

        /**
         * Uuid of the spot the reservation test books. Waits and lookups match on it, so a second
         * reservation for this spot in the list would make single() throw.
         */
        const val SPOT = "sp000000-0000-4000-8000-000000000017"
    }

    @Before
    fun start() {
        koin = signedInApp()
    }

    @After
    fun tearDown() = endApp()

    @Test
    fun aPlateAddedIsListedAndTheDeletedOneIsGone() {
        val vm = koin.get<ParkingViewModel>()
        // observeForever keeps the LiveData active without a lifecycle owner, so its value follows
        // the repository while the test polls it.
        val plates = vm.licensePlates.also { it.observeForever { } }
        var added: AddLicensePlateUseCase.Result? = null
        // The plate is entered in lower case, and the assertion below expects "2CD 6789", so
        // adding it upper-cases it somewhere along the path.
        koin.get<AddLicensePlateUseCase>().execute(AddLicensePlateUseCase.Input("2cd 6789", false)) { added = it }
        waitFor { added != null }
        assertTrue(added.toString(), added is AddLicensePlateUseCase.Result.Success)
        // The id from the success result's inviteRequest is what identifies the new plate in the
        // listed plates.
        val id = (added as AddLicensePlateUseCase.Result.Success).inviteRequest!!.id
        // the screen shows the plates again when it starts
        vm.onStart(object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) })
        waitFor { plates.value.orEmpty().any { it.id == id } }
        // single() also fails the test if the plate was listed twice.
        val plate = plates.value!!.single { it.id == id }
        assertEquals("2CD 6789", plate.licensePlate)

        // deleteLicensePlate takes no argument and acts on the selection, so selecting must come
        // first.
        vm.selectLicensePlate(plate)
        vm.deleteLicensePlate()
        // Comparing with true keeps waiting while the value is still null.
        waitFor { plates.value?.none { it.id == id } == true }
        assertTrue(plates.value!!.none { it.id == id })
    }

    @Test
    fun theParkingGaragesAreListed() {
        val garages = koin.get<ParkingLocationsLoader>().refreshLocations()
        // The names are compared as an ordered list, so the garages must also arrive in this
        // order.
        assertEquals(garages.toString(), listOf("Garage -1", "Garage -2"), garages.map { (it as Location).name })
    }

    @Test
    fun aReservationMadeIsListedAndReleasingItsDayEndsIt() {
        // The signed-in user's uuid, which signedInApp has already loaded; the double !! fails the
        // test if it has not.
        val user = koin.get<SignedInUserRepository>().liveData.value!!.uuid!!
        val list = koin.get<ParkingUserReservationListRepository>()
        list.items.observeForever { }
        // Tomorrow at 08:00. With plusHours(9) the reservation runs 08:00–17:00, so it lies wholly
        // on one future day.
        val from = DateTime.now().toStartOfDay().plusDays(1).withHourOfDay(8)
        var made: CreateReservationUseCase.Result? = null
        koin.get<CreateReservationUseCase>().execute(CreateReservationUseCase.Input(user, SPOT, from, from.plusHours(9))) { made = it }
        // Waits for both the callback and the refreshed list, because either can arrive first.
        waitFor { made != null && list.items.value.orEmpty().any { it.spotUuid == SPOT } }
        assertTrue(made.toString(), made is CreateReservationUseCase.Result.Success)
        val reservation = list.items.value!!.single { it.spotUuid == SPOT }

        var released: ReleaseResult? = null
        koin.get<ReleaseParkingReservationUseCase>().execute(ReleaseParkingReservationUseCase.Input(user, reservation.uuid,
            ReleaseParkingReservationUseCase.ReleaseTime.NextDaysReleaseTime())) { released = it }
        // Waits until the list has dropped the released reservation as well as for the callback.
        waitFor { released != null && list.items.value.orEmpty().none { it.uuid == reservation.uuid } }
        // the whole day given back ends the reservation
        assertNotNull(released.toString(), (released as ReleaseResult.Success).parkingReservation?.deletedAt)
        assertTrue(list.items.value!!.none { it.uuid == reservation.uuid })
    }

}
