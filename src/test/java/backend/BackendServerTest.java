package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mitanix.baseapp.data.json.entity.SiteJson;
import com.mitanix.baseapp.data.json.request.RefreshTokenRequestJson;
import com.mitanix.baseapp.data.json.response.RefreshTokenResponseJson;
import com.mitanix.component_reservation.data.json.request.ReservationRequestJson;
import com.mitanix.component_reservation.data.json.response.CreateReservationResponseJson;
import java.util.List;
import java.util.Map;
import app.api.UserApi;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import reservation.ReservationApi;
import settingsapi.SettingsApi;

/**
 * Calls the backend stand-in the way the app does (Retrofit + Moshi, Bearer token): through the
 * app's UserApi, SettingsApi and ReservationApi, and through the paths of app/auth/api/AuthApi and
 * app/booking/BookingApi, which are not in the build yet.
 */
public class BackendServerTest {

    interface Api {
        @POST("token") Call<Map<String, Object>> postToken(@Body Map<String, Object> body);
        @POST("booking") Call<Map<String, Object>> createBooking(@Body Map<String, Object> body);
        @GET("booking/{bookingId}") Call<Map<String, Object>> getBooking(@Path("bookingId") String id);
        @DELETE("booking/{bookingId}") Call<Object> deleteBooking(@Path("bookingId") String id);
        @GET("booking/users/{userUuid}/bookings") Call<List<Map<String, Object>>> getUserBookings(@Path("userUuid") String userUuid,
                @Query("filter[from]") String from, @Query("filter[to]") String to, @Query("limit") int limit, @Query("offset") int offset);
    }

    private BackendServer server;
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

    private Api api() {
        return retrofit().create(Api.class);
    }

    private Retrofit retrofit() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(token == null
                ? chain.request() : chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        return new Retrofit.Builder().baseUrl(server.url()).client(client)
                .addConverterFactory(MoshiConverterFactory.create()).build();
    }

    private UserApi userApi() {
        return retrofit().create(UserApi.class);
    }

    private String myUuid() throws Exception {
        return userApi().getCurrentUser().execute().body().getUser().getUuid();
    }

    @Test
    public void sitesOfTheSignedInUserAndTheirTimezone() throws Exception {
        List<SiteJson> sites = userApi().getUserSites(myUuid()).execute().body();
        SiteJson site = sites.stream().filter(SiteJson::is_default).findFirst().get();
        assertEquals("Parkview Offices", site.getName());
        assertEquals("Europe/Prague", userApi().getSiteSettings(site.getId()).execute().body().getTimezone());
        assertEquals(404, userApi().getSiteSettings("no-such-site").execute().code());
        assertEquals(403, userApi().getUserSites("someone-else").execute().code());
        assertEquals(Boolean.TRUE, retrofit().create(SettingsApi.class).getSettings().execute().body().getData().get("access_enabled"));
    }

    @Test
    public void theCodeThatIsSentIsTheOneAccepted() throws Exception {
        token = null;
        String email = "new.tenant@northwind.example";
        assertEquals(200, api().postToken(Map.of("user_email", email, "client_info", "android")).execute().code());
        String code = server.lastCodeFor(email);
        String wrong = code.equals("0000") ? "1111" : "0000";
        Response<?> rejected = api().postToken(Map.of("user_email", email, "verification_code", wrong)).execute();
        assertEquals(400, rejected.code());
        assertTrue(rejected.errorBody().string().contains("\"code\":121"));
        Map<String, Object> signedIn = api().postToken(Map.of("user_email", email, "verification_code", code)).execute().body();
        assertEquals("NOT_VERIFIED", ((Map<?, ?>) signedIn.get("user")).get("status"));
        token = (String) signedIn.get("access_token");
        assertEquals(email, userApi().getCurrentUser().execute().body().getUser().getEmail());
    }

    @Test
    public void badTokenIs401StaleTokenIs403AndRefreshGivesANewOne() throws Exception {
        token = "forged";
        assertEquals(401, userApi().getCurrentUser().execute().code());
        token = server.accessToken();
        server.expireAccessTokens();
        assertEquals(403, userApi().getCurrentUser().execute().code());
        RefreshTokenResponseJson fresh = userApi().refreshToken(new RefreshTokenRequestJson("parkview", server.refreshToken()))
                .execute().body();
        assertNotNull(fresh);
        token = fresh.getAccess_token();
        assertEquals(200, userApi().getCurrentUser().execute().code());
        assertEquals(204, userApi().logout().execute().code());
        assertEquals(401, userApi().getCurrentUser().execute().code());
    }

    @Test
    public void whatIsBookedIsListedAndWhatIsCancelledIsGone() throws Exception {
        String uuid = myUuid();
        Map<String, Object> request = Map.of("from", "2030-03-04T10:00:00+01:00", "to", "2030-03-04T12:00:00+01:00",
                "instance_id", "in-room-vltava", "participants", Map.of("count", 4));
        Response<Map<String, Object>> created = api().createBooking(request).execute();
        assertEquals(201, created.code());
        String id = (String) created.body().get("id");
        assertEquals(409, api().createBooking(request).execute().code());
        List<Map<String, Object>> listed = api().getUserBookings(uuid, "2030-03-04T00:00:00+01:00", "2030-03-05T00:00:00+01:00", 20, 0)
                .execute().body();
        assertEquals(id, listed.get(0).get("id"));
        assertEquals(204, api().deleteBooking(id).execute().code());
        assertEquals(404, api().getBooking(id).execute().code());
        assertFalse(api().getUserBookings(uuid, "2030-03-04T00:00:00+01:00", "2030-03-05T00:00:00+01:00", 20, 0)
                .execute().body().stream().anyMatch(b -> id.equals(b.get("id"))));
    }

    @Test
    public void aFullFrameIsRefusedAndACancelledReservationLeavesTheList() throws Exception {
        ReservationApi api = retrofit().create(ReservationApi.class);
        ReservationRequestJson request = new ReservationRequestJson("2030-03-04T10:00:00+01:00", "2030-03-04T10:30:00+01:00", 20L, null, null);
        Response<CreateReservationResponseJson> created = api.createReservation(request).execute();
        assertEquals(201, created.code());
        long id = created.body().getReservation().getId();
        assertEquals(Boolean.FALSE, api.getReservationFrames(20L, "2030-03-04", 5).execute().body().getFrames().get(2).getAvailable());
        assertEquals(409, api.createReservation(request).execute().code());
        assertEquals(id, api.getMyReservationList(0, null).execute().body().getReservations().get(0).getId());
        assertEquals(204, api.deleteReservation(id).execute().code());
        assertEquals(404, api.deleteReservation(id).execute().code());
        assertTrue(api.getMyReservationList(0, null).execute().body().getReservations().isEmpty());
    }
}
