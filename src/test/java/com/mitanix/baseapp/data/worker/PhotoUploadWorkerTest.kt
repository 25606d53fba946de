/*
 * Runs PhotoUploadWorker.upload against a real Retrofit FileApi served by BackendServer. Every
 * request goes through an OkHttp interceptor that adds a bearer token from the server. A
 * successful upload returns a file id and an image URL under files/, and downloading that URL with
 * the same client gives back the exact bytes written. A zero-byte file makes upload return null.
 */
package com.mitanix.baseapp.data.worker

import app.api.FileApi
import backend.BackendServer
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File

/** A report photo goes up to files/ on the back-end stand-in for its report; a refused upload gives nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhotoUploadWorkerTest {
    private val backend = BackendServer()
    /**
     * The token is read from the server on each request, so it is always the server's current one.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + backend.accessToken()).build())
    }.build()
    /**
     * Retrofit resolves FileApi paths against backend.url(). The files/ URL checked below is built
     * by plain concatenation, so that base ends with a slash.
     */
    private val fileApi = Retrofit.Builder().baseUrl(backend.url()).client(client)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(FileApi::class.java)
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Stops the server after each test. Each test builds a new BackendServer as a property.
     */
    @After
    fun tearDown() = backend.stop()

    @Test
    fun aReportPhotoIsUploadedAndCanBeFetchedBack() {
        val photo = File(context.cacheDir, "lamp.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }

        // 42L is the id passed with the REPORT category. The !! fails the test if upload returns
        // null.
        val uploaded = PhotoUploadWorker.upload(fileApi, context, photo.path, 42L, FileApi.UploadCategory.REPORT)!!

        val url = uploaded.image.url!!
        assertEquals(backend.url() + "files/" + uploaded.file_id, url)
        // Uses the same client, so the download also carries the Authorization header.
        val stored = client.newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), stored)
    }

    @Test
    fun anEmptyPhotoIsRefused() {
        val photo = File(context.cacheDir, "empty.jpg").apply { writeBytes(ByteArray(0)) }

        // An empty file gives null rather than an exception.
        assertNull(PhotoUploadWorker.upload(fileApi, context, photo.path, 42L, FileApi.UploadCategory.REPORT))
    }
}
