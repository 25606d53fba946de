package booking

import app.booking.BookingApi
import com.squareup.moshi.Moshi
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Runs OkHttp's background calls on the calling thread, so a repository's load has ended when it returns. */
private object SameThread : AbstractExecutorService() {
    /**
     * Inline execution means enqueue has finished its call and callback before it returns.
     */
    override fun execute(command: Runnable) = command.run()
    override fun shutdown() = Unit
    override fun shutdownNow(): MutableList<Runnable> = mutableListOf()
    /**
     * Never reports shut down, because this single object serves every client in the JVM.
     */
    override fun isShutdown() = false
    override fun isTerminated() = false
    override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
}

/** The booking API against a loopback server. */
fun bookingApi(server: MockWebServer): BookingApi = Retrofit.Builder()
    .baseUrl(server.url("/"))
    .client(OkHttpClient.Builder().dispatcher(Dispatcher(SameThread)).build())
    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
    .build()
    .create(BookingApi::class.java)
