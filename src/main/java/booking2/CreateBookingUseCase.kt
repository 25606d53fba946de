package booking2

import app.booking.BookingApi
import app.compose.slot.BaseUseCase
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.response.Booking
import network.ApiCallHelper
import network.handle

/**
 * Books an instance of an asset for a time and returns the booking the server made.
 */
class CreateBookingUseCase(
    private val bookingApi: BookingApi,
) : BaseUseCase<CreateBookingUseCase.Input, CreateBookingUseCase.Result>() {

    /**
     * The request is passed to the server as it is.
     */
    data class Input(
        val request: CreateBookingRequest,
    )

    /**
     * Exactly one of these reaches the caller for each call, if a callback is given.
     */
    sealed class Result {
        data class Success(val booking: Booking) : Result()
        /**
         * Holds the server's user_message, its error text, or the HTTP message when the body is
         * missing.
         */
        data class Error(val exception: Exception) : Result()
        /**
         * A data class needs a constructor parameter; Nothing? admits only null, so all
         * ConnectionFailed values are equal.
         */
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    /**
     * The server's user_message (for example that the time is booked already) becomes the error's
     * message; a response without a body counts as an error.
     */
    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, function ->
        ApiCallHelper.handle(
            apiCall = bookingApi.createBooking(input.request),
            onSuccess = { response ->
                function?.invoke(
                    response.body()?.let { Result.Success(it) } ?: Result.Error(Exception(response.message()))
                )
            },
            onError = { function?.invoke(Result.Error(Exception(it.user_message ?: it.error))) },
            onConnectionFailed = { function?.invoke(Result.ConnectionFailed()) },
        )
    }
}
