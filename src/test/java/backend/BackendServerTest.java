/*
 * Calls BackendServer directly, without Robolectric or Koin, through the app's Retrofit interfaces
 * and through raw OkHttp requests. Each test gets a new server together with its access token.
 * Requests read the token field when they are sent, so a test can swap in a forged, stale or
 * refreshed token partway through. The checks cover status codes and bodies: 401 for an unknown
 * token, 403 for a stale token or another user's data, 404 for missing items, 409 for clashes, and
 * 201 and 204 for creation and deletion.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.api.UserApi;
import app.booking.BookingApi;
import com.mitanix.baseapp.data.json.entity.SiteJson;
import com.mitanix.baseapp.data.json.entity.UserJson;
import com.mitanix.feature_profile.data.json.request.EditProfileRequestJson;
import com.mitanix.baseapp.data.json.request.RefreshTokenRequestJson;
import com.mitanix.baseapp.data.json.response.RefreshTokenResponseJson;
import com.mitanix.component_booking.data.json.request.BookingUser;
import com.mitanix.component_booking.data.json.request.CreateBookingRequest;
import com.mitanix.component_booking.data.json.request.Participants;
import com.mitanix.component_booking.data.json.response.Booking;
import com.mitanix.component_reservation.data.json.request.ReservationRequestJson;
import com.mitanix.component_reservation.data.json.response.CreateReservationResponseJson;
import java.util.List;
import okhttp3.OkHttpClient;
import profileapi.ProfileApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import reservation.ReservationApi;
import settingsapi.SettingsApi;

/**
 * Calls the backend stand-in the way the app does (Retrofit + Moshi, Bearer token), through the
 * app's UserApi, SettingsApi, ProfileApi, BookingApi and ReservationApi.
 */
public class BackendServerTest {

    private BackendServer server;
    /**
     * This is the Bearer token added to each request; when it is null, no Authorization header is
     * sent.
     */
    private String token;

    @Before
    public void start() {
        server = new BackendServer();
        token = server.accessToken();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * The interceptor reads token on every request, not when the client is built. Each call to
     * this method builds a new client and Retrofit instance.
     */
    private Retrofit retrofit() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(token == null
                ? chain.request() : chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        return new Retrofit.Builder().baseUrl(server.url()).client(client)
                .addConverterFactory(MoshiConverterFactory.create()).build();
    }

    private UserApi userApi() {
        return retrofit().create(UserApi.class);
    }

    /**
     * Returns the signed-in user's uuid, which the per-user endpoints need. If the call fails,
     * body() is null and this throws.
     */
    private String myUuid() throws Exception {
        return userApi().getCurrentUser().execute().body().getUser().getUuid();
    }

    @Test
    public void sitesOfTheSignedInUserAndTheirTimezone() throws Exception {
        List<SiteJson> sites = userApi().getUserSites(myUuid()).execute().body();
        // Picks the site flagged as default; get() throws if no site has that flag.
        SiteJson site = sites.stream().filter(SiteJson::is_default).findFirst().get();
        assertEquals("Parkview Offices", site.getName());
        assertEquals("Europe/Prague", userApi().getSiteSettings(site.getId()).execute().body().getTimezone());
        // An unknown site id gives 404, while asking for another user's sites gives 403.
        assertEquals(404, userApi().getSiteSettings("no-such-site").execute().code());
        assertEquals(403, userApi().getUserSites("someone-else").execute().code());
        // SettingsApi returns its data as a map, so the flag is compared as a boxed Boolean.
        assertEquals(Boolean.TRUE, retrofit().create(SettingsApi.class).getSettings().execute().body().getData().get("access_enabled"));
    }

    @Test
    public void anEditedProfileReadsBackChanged() throws Exception {
        ProfileApi api = retrofit().create(ProfileApi.class);
        // Only the first name and building id are set, and the other fields stay null. The
        // read-back shows that the server keeps the stored last name instead of clearing it.
        UserJson edit = new UserJson(1L, null, null, "Janicka", null, 102L, null, null, null, null);
        assertEquals("Janicka", api.updateProfile(1L, new EditProfileRequestJson(edit)).execute().body().getUser().getFirstName());
        UserJson me = userApi().getCurrentUser().execute().body().getUser();
        assertEquals("Janicka", me.getFirstName());
        assertEquals("Novakova", me.getLastName());
        assertEquals(Long.valueOf(102L), me.getBuildingId());
        // Editing user 2's profile with user 1's token is refused with 403.
        assertEquals(403, api.updateProfile(2L, new EditProfileRequestJson(edit)).execute().code());
    }

    @Test
    public void badTokenIs401StaleTokenIs403AndRefreshGivesANewOne() throws Exception {
        // A token the server never issued gives 401.
        token = "forged";
        assertEquals(401, userApi().getCurrentUser().execute().code());
        token = server.accessToken();
        // After expiry the same token gives 403, not 401, which separates a stale token from an
        // unknown one.
        server.expireAccessTokens();
        assertEquals(403, userApi().getCurrentUser().execute().code());
        // The refresh token still works after expireAccessTokens and returns a new access token.
        RefreshTokenResponseJson fresh = userApi().refreshToken(new RefreshTokenRequestJson("parkview", server.refreshToken()))
                .execute().body();
        assertNotNull(fresh);
        token = fresh.getAccess_token();
        assertEquals(200, userApi().getCurrentUser().execute().code());
        // After logout the refreshed token is no longer accepted, so the next call gives 401
        // again.
        assertEquals(204, userApi().logout().execute().code());
        assertEquals(401, userApi().getCurrentUser().execute().code());
    }

    @Test
    public void whatIsBookedIsListedAndWhatIsCancelledIsGone() throws Exception {
        BookingApi api = retrofit().create(BookingApi.class);
        String uuid = myUuid();
        CreateBookingRequest request = new CreateBookingRequest("2030-03-04T10:00:00+01:00", "2030-03-04T12:00:00+01:00",
                "in-room-vltava", new Participants(List.of(new BookingUser("Jana Novakova", true))));
        Response<Booking> created = api.createBooking(request).execute();
        assertEquals(201, created.code());
        String id = created.body().getId();
        // Sending the identical request again gives 409, because that instance is already booked
        // for the same two hours.
        assertEquals(409, api.createBooking(request).execute().code());
        // the list filter takes days as the booking list sends them (yyyy-MM-dd); the last day counts whole
        List<Booking> listed = api.getUserBookings(uuid, "2030-03-04", "2030-03-04", 20, 0).execute().body();
        // The new booking comes first in the one-day list.
        assertEquals(id, listed.get(0).getId());
        assertEquals(204, api.deleteBooking(id).execute().code());
        // Once deleted, the booking is 404 when fetched by its id.
        assertEquals(404, api.getBooking(id).execute().code());
        assertFalse(api.getUserBookings(uuid, "2030-03-04", "2030-03-04", 20, 0)
                .execute().body().stream().anyMatch(b -> id.equals(b.getId())));
    }

    @Test
    public void aReleasedTimeFreesTheParkingSpotAndReleasingAllEndsTheReservation() throws Exception {
        // Parking reservations are posted as raw JSON through OkHttp, not through a Retrofit
        // interface.
        String base = server.url() + "parking/users/me/reservations";
        String spot = "sp000000-0000-4000-8000-000000000017";
        // Reserves the spot from Monday 08:00 to Friday 18:00.
        okhttp3.Response mine = post(base, "{\"spot_uuid\":\"" + spot + "\",\"date_from\":\"2030-03-04T08:00:00+01:00\",\"date_to\":\"2030-03-08T18:00:00+01:00\"}");
        assertEquals(201, mine.code());
        // The new reservation's uuid is read from data.uuid in the response body.
        String uuid = (String) ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) json(mine)).get("data")).get("uuid");
        String tuesday = "{\"spot_uuid\":\"" + spot + "\",\"date_from\":\"2030-03-05T08:00:00+01:00\",\"date_to\":\"2030-03-05T18:00:00+01:00\"}";
        // A Tuesday reservation for the same spot lies inside the first one, so it gives 409.
        assertEquals(409, post(base, tuesday).code());
        // given back for Tuesday, the spot can be reserved then
        assertEquals(200, post(base + "/" + uuid + "/release", "{\"released_from\":\"2030-03-05T00:00:00+01:00\",\"released_to\":\"2030-03-06T00:00:00+01:00\"}").code());
        assertEquals(201, post(base, tuesday).code());
        // given back for all of its time, the reservation is gone from the list
        assertEquals(200, post(base + "/" + uuid + "/release", "{\"released_from\":\"2030-03-04T00:00:00+01:00\",\"released_to\":\"2030-03-09T00:00:00+01:00\"}").code());
        // Lists the user's reservations with the same Bearer token.
        okhttp3.Response list = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(base).header("Authorization", "Bearer " + token).build()).execute();
        // Searches the whole serialized list, so the uuid must not appear anywhere in it.
        assertFalse(json(list).toString().contains(uuid));
    }

    /**
     * Builds a new OkHttpClient for each call and reads token at the moment of the call.
     */
    private okhttp3.Response post(String url, String body) throws Exception {
        return new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).header("Authorization", "Bearer " + token)
                .post(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json"))).build()).execute();
    }

    /**
     * Parses the body into plain maps and lists. Reading the body consumes it, so this can be
     * called only once per response.
     */
    private static Object json(okhttp3.Response response) throws Exception {
        return new com.squareup.moshi.Moshi.Builder().build().adapter(Object.class).fromJson(response.body().string());
    }

    @Test
    public void aFullFrameIsRefusedAndACancelledReservationLeavesTheList() throws Exception {
        ReservationApi api = retrofit().create(ReservationApi.class);
        ReservationRequestJson request = new ReservationRequestJson("2030-03-04T10:00:00+01:00", "2030-03-04T10:30:00+01:00", 20L, null, null);
        Response<CreateReservationResponseJson> created = api.createReservation(request).execute();
        assertEquals(201, created.code());
        long id = created.body().getReservation().getId();
        // Once the reservation exists, the frame at index 2 of the returned frames is reported
        // unavailable.
        assertEquals(Boolean.FALSE, api.getReservationFrames(20L, "2030-03-04", 5).execute().body().getFrames().get(2).getAvailable());
        // Posting the same time again is refused with 409.
        assertEquals(409, api.createReservation(request).execute().code());
        assertEquals(id, api.getMyReservationList(0, null).execute().body().getReservations().get(0).getId());
        assertEquals(204, api.deleteReservation(id).execute().code());
        // A second delete of the same id gives 404, not 204.
        assertEquals(404, api.deleteReservation(id).execute().code());
        assertTrue(api.getMyReservationList(0, null).execute().body().getReservations().isEmpty());
    }
}
