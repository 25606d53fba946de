/*
 * Runs CreateReservation and CancelReservation from a signed-in app's Koin against BackendServer.
 * It cross-checks the outcome through ReservationApi's list call. The local helper run turns a use
 * case's callback into a return value by polling until the result arrives.
 */
package reservation2

import app.compose.slot.BaseUseCase
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservation.ReservationApi

/** Reserving a product's time frame and cancelling it, with the use cases that the app's Koin gives other screens. */
@RunWith(RobolectricTestRunner::class)
class ReservationUseCasesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * Tomorrow at midnight in Prague, so the frames fall on a day ahead whatever the current hour.
     */
    private val tomorrow = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(1).withTimeAtStartOfDay()

    @After
    fun tearDown() = endApp()

    private fun <I, R> run(useCase: BaseUseCase<I, R>, input: I): R {
        var result: R? = null
        useCase.execute(input) { result = it }
        // The use case must deliver a non-null result; the poll ends only then.
        waitFor { result != null }
        return result!!
    }

    @Test
    fun aNewReservationIsMadeListedAndCancelled() {
        val koin = signedInApp()
        val api = koin.get<ReservationApi>()
        val ten = tomorrow.withHourOfDay(10)
        // Start 10:00 and end 10:30 tomorrow, both as ISO strings, for product 20.
        val made = run(koin.get<CreateReservation>(), CreateReservation.Input(ten.toString(), ten.plusMinutes(30).toString(), 20L, 0L))
        val reservation = (made as CreateReservation.CreateResult.Success).reservation
        assertEquals(20L, reservation.productId)
        // Read straight from the API, synchronously, so the list reflects the server rather than
        // anything the app holds.
        assertTrue(api.getMyReservationList(0, null).execute().body()!!.reservations.any { it.id == reservation.id })

        assertEquals(CancelReservation.CancelResult.Success, run(koin.get<CancelReservation>(), CancelReservation.Input(reservation.id)))
        assertTrue(api.getMyReservationList(0, null).execute().body()!!.reservations.none { it.id == reservation.id })
    }

    @Test
    fun withoutDatesNothingIsSentAndAFullFrameIsRefused() {
        val koin = signedInApp()
        val eleven = tomorrow.withHourOfDay(11)
        // An empty start gives FramesNotSelected.
        val unset = run(koin.get<CreateReservation>(), CreateReservation.Input("", eleven.toString(), 20L, 0L))
        assertTrue(unset is CreateReservation.CreateResult.FramesNotSelected)

        val input = CreateReservation.Input(eleven.toString(), eleven.plusMinutes(30).toString(), 20L, 0L)
        // The first 11:00-11:30 booking takes the frame; the identical second one comes back as
        // Error with the server's message.
        run(koin.get<CreateReservation>(), input)
        val full = run(koin.get<CreateReservation>(), input)
        assertEquals("This time is fully booked", (full as CreateReservation.CreateResult.Error).exception.message)
    }
}
