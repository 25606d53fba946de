// Stand-in for the app's REST backend (the real server cannot be had here): an OkHttp MockWebServer
// on loopback whose dispatcher keeps the data in memory (seeded by BackendData) and does the work of
// each endpoint that the app's Retrofit interfaces call. Every reply is built from the stored state
// and the request; JSON keys follow the project's Moshi adapters (snake_case).
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static backend.BackendData.map;

/**
 * Start it with {@link #start()} (one shared server for the running app) or with
 * {@code new BackendServer()} (a fresh data set, as tests want); {@link #url()} is the base URL
 * that the app's Retrofit client takes (ends with "/api/").
 */
public final class BackendServer extends Dispatcher {

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static BackendServer shared;

    private final MockWebServer server = new MockWebServer();
    private final java.util.concurrent.atomic.AtomicBoolean stopped = new java.util.concurrent.atomic.AtomicBoolean();
    private final Store store = new Store();
    private final String accessToken;
    private final String refreshToken;

    public BackendServer() {
        BackendData.seed(store);
        Session seeded = store.openSession(1L);
        accessToken = seeded.access;
        refreshToken = seeded.refresh;
        server.setDispatcher(this);
        try {
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The e-mail address of the seeded user (Jana Novakova), with which the app signs in. */
    public static final String SEEDED_USER_EMAIL = BackendData.SIGNED_IN_EMAIL;

    /** The system property that holds the app's base-URL setting (read by app.koin's Retrofit client). */
    public static final String BASE_URL_PROPERTY = "swp.baseUrl";

    /**
     * Starts (once) the shared server, points the app's base-URL setting (and the access library's
     * card-holder API address, app.device.BuildConfig.ACCESS_API_URL) at it and gives that URL.
     */
    public static synchronized String start() {
        if (shared == null) {
            shared = new BackendServer();
            System.setProperty(BASE_URL_PROPERTY, shared.url());
            // the access library's card-holder API setting (BioStar cloud) points here too
            app.device.BuildConfig.ACCESS_API_URL = shared.holderApiUrl();
        }
        return shared.url();
    }

    /** Stops the shared server (if any) and starts it again with a fresh data set, for tests; gives the new URL. */
    public static synchronized String restart() {
        if (shared != null) {
            try {
                shared.stop();
            } catch (IOException ignored) {
                // the old server is gone either way
            }
            shared = null;
        }
        return start();
    }

    /** The shared server that {@link #start()} runs, or null before it. */
    public static synchronized BackendServer shared() {
        return shared;
    }

    public String url() {
        return server.url("/api/").toString();
    }

    /** Access token of the session that the seeded user starts signed in with. */
    public String accessToken() {
        return accessToken;
    }

    public String refreshToken() {
        return refreshToken;
    }

    /** How many requests have come in so far (a test waits for the app's loads to settle). */
    public int requestCount() {
        return server.getRequestCount();
    }

    /** The e-mail outbox: the last sign-in code sent to this address, or null. */
    public synchronized String lastCodeFor(String email) {
        Challenge c = store.challenges.get(email.toLowerCase(Locale.ROOT));
        return c == null ? null : c.code;
    }

    /** Makes every access token stale (as time passing would), so the app's refresh path runs. */
    public synchronized void expireAccessTokens() {
        for (Session s : store.sessions.values()) {
            s.expires = Instant.EPOCH;
        }
    }

    /** What the SSO web page does when a user signs in there: a uuid that external-auths/response redeems once. */
    public synchronized String completeExternalAuth(String email) {
        Map<String, Object> user = store.userByEmail(email);
        if (user == null) {
            throw new IllegalArgumentException("no user " + email);
        }
        String uuid = UUID.randomUUID().toString();
        store.externalAuths.put(uuid, (Long) user.get("id"));
        return uuid;
    }

    /** Stops the server. */
    public void stop() throws IOException {
        if (stopped.compareAndSet(false, true)) {
            server.shutdown();
        }
    }

    /** Stops the server too (MockWebServer also calls this on its own stop, hence the guard in stop()). */
    @Override
    public void shutdown() {
        try {
            stop();
        } catch (IOException ignored) {
            // nothing more to stop
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Call c = new Call(request);
        try {
            return route(c);
        } catch (HttpError e) {
            return error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            return error(400, 400, "Bad request: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- routes

    private MockResponse route(Call c) {
        String[] p = c.segments;
        String m = c.method;
        if (p.length == 0) {
            throw new HttpError(404, 404, "Not found");
        }
        switch (p[0]) {
            case "token":
                if (m.equals("POST")) return token(c);
                if (m.equals("DELETE")) return logout(c);
                break;
            case "external-auths":
                if (m.equals("GET") && p.length == 2 && p[1].equals("response")) return externalAuth(c);
                break;
            case "agreements":
                if (p.length == 2 && store.agreements.containsKey(p[1])) return agreement(c, p[1]);
                break;
            case "users":
                { MockResponse profile = profileRoute(c); if (profile != null) return profile; }
                if (p.length == 2 && p[1].equals("me") && m.equals("GET")) return json(200, map("user", userJson(c.user())));
                if (p.length == 3 && p[2].equals("sites") && m.equals("GET")) return sites(c, p[1]);
                if (p.length == 3 && p[2].equals("verification") && m.equals("POST")) return verification(c, p[1]);
                if (p.length == 3 && p[1].equals("me") && p[2].equals("reservations") && m.equals("GET")) return myReservations(c);
                if (p.length == 2 && m.equals("PUT")) return updateProfile(c, p[1]);
                if (p.length == 3 && p[2].equals("notification-permissions") && m.equals("GET")) {
                    Map<String, Object> me = c.user();
                    if (!p[1].equals(me.get("uuid"))) throw new HttpError(403, 403, "Permissions of another user");
                    return json(200, map("notifications", store.notificationPermissions));
                }
                if (p.length == 3 && p[1].equals("me") && p[2].equals("precall-elevators") && m.equals("GET")) {
                    return json(200, map("data", map("precall_elevators", Boolean.TRUE.equals(c.user().get("precall_elevators")))));
                }
                break;
            case "sites":
                if (p.length == 3 && p[2].equals("settings") && m.equals("GET")) {
                    c.user();
                    String tz = found(store.siteTimezones.get(p[1]), "site");
                    return json(200, map("timezone", tz, "access_photo", store.siteAccessPhoto.get(p[1])));
                }
                break;
            case "settings":
                if (p.length == 1 && m.equals("GET")) {
                    c.user();
                    return json(200, map("data", store.settings));
                }
                break;
            case "companies":
                if (p.length == 1 && m.equals("GET")) {
                    c.user();
                    return json(200, map("companies", new ArrayList<>(store.companies.values())));
                }
                if (p.length == 2 && m.equals("GET")) {
                    c.user();
                    return json(200, map("company", found(store.companies.get(parseLong(p[1])), "company")));
                }
                break;
            case "customer-links":
                if (p.length == 1 && m.equals("GET")) return customerLinks(c);
                break;
            case "devices":
                if (p.length == 1 && m.equals("POST")) return registerDevice(c);
                break;
            case "files":
                if (p.length == 1 && m.equals("POST")) return uploadFile(c);
                if (p.length == 2 && m.equals("GET")) return downloadFile(p[1]);
                break;
            case "tutorials":
                if (p.length == 1 && m.equals("GET")) {
                    c.user();
                    return json(200, map("tutorials", store.tutorials));
                }
                break;
            case "dashboards":
                if (p.length == 2 && m.equals("GET")) return dashboard(c, p[1]);
                break;
            case "content-blocks":
                if (p.length == 1 && m.equals("GET")) return contentBlocks(c);
                if (p.length == 2 && m.equals("GET")) {
                    c.user();
                    return json(200, map("content_block", found(byId(store.contentBlocks, parseLong(p[1])), "content block")));
                }
                break;
            case "booking":
                return booking(c);
            case "reservations":
                return reservations(c);
            case "access":
                if (p.length >= 4 && p[1].equals("users")) {
                    MockResponse extra = accessUserRoute(c);
                    return extra != null ? extra : access(c);
                }
                if (p.length >= 3 && p[1].equals("card-providers")) return blacklistedDevices(c);
                if (p.length == 4 && p[1].equals("companies") && p[3].equals("available-cards") && m.equals("GET")) return availableCards(c, p[2]);
                break;
            case "parking":
                return parking(c);
            case "biostar":
                return biostar(c);
            case "reports":
                return reports(c);
            case "events":
                return events(c);
            case "canteens":
                if (p.length == 1 && m.equals("GET")) {
                    c.user();
                    return json(200, map("canteens", store.canteens));
                }
                if (p.length == 3 && p[2].equals("menus") && m.equals("GET")) return lunchMenus(c, parseLong(p[1]));
                break;
            case "restaurants":
                if (p.length == 1 && m.equals("GET") && "true".equals(c.query("lunch_menu"))) return todaysLunch(c);
                if (p.length == 1 && m.equals("GET")) return restaurants(c);
                break;
            case "about":
                if (p.length == 2 && p[1].equals("guides") && m.equals("GET")) return guides(c);
                if (p.length == 2 && p[1].equals("gallery") && m.equals("GET")) {
                    c.user();
                    return json(200, map("images", store.galleryImages));
                }
                break;
            case "polls":
                if (p.length == 1 && m.equals("GET")) {
                    c.user();
                    List<Map<String, Object>> open = new ArrayList<>();
                    for (Map<String, Object> poll : store.polls) if (Boolean.TRUE.equals(poll.get("open"))) open.add(poll);
                    return json(200, map("polls", open));
                }
                break;
            case "transports":
                if (p.length == 1 && m.equals("GET")) return transports(c);
                break;
            case "forum":
                return forum(c);
            case "invitations":
                return invitations(c);
            default:
                break;
        }
        throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
    }

    /** POST token: four kinds of body share the path (refresh, code answer, code request, company check). */
    private MockResponse token(Call c) {
        Map<String, Object> b = c.body();
        String refresh = str(b, "refresh_token", "refreshToken");
        if (refresh != null) {
            Session old = store.byRefresh(refresh);
            if (old == null) {
                throw new HttpError(403, 403, "Refresh token is not valid");
            }
            // The refresh token stays good (the app's home asks twice at start, each after a 403)
            // and so does any token already given out until it expires.
            return json(200, tokenJson(store.openSession(old.userId)));
        }
        String email = str(b, "user_email", "userEmail");
        if (email == null) {
            // CompanyRequestJson {email, client_info}: which company the address belongs to and how it signs in
            String address = required(str(b, "email"), "email").trim().toLowerCase(Locale.ROOT);
            Map<String, Object> company = store.companyForEmail(address);
            boolean sso = company != null && Boolean.TRUE.equals(company.get("sso"));
            return json(200, map("type", sso ? "SSO" : "EMAIL", "company", company,
                    "sso_url", sso ? url() + "external-auths/start?company_id=" + company.get("id") : null));
        }
        email = email.trim().toLowerCase(Locale.ROOT);
        String code = str(b, "verification_code", "verificationCode");
        if (code != null) {
            Challenge ch = store.challenges.get(email);
            if (ch == null || ch.attemptsLeft <= 0) {
                store.challenges.remove(email);
                throw new HttpError(400, 122, "The code has expired, ask for a new one");
            }
            if (!ch.code.equals(code.trim())) {
                ch.attemptsLeft--;
                throw new HttpError(400, 121, "Wrong code");
            }
            store.challenges.remove(email);
            Map<String, Object> user = store.userByEmail(email);
            Session s = store.openSession((Long) user.get("id"));
            Map<String, Object> out = tokenJson(s);
            out.put("user", userJson(user));
            return json(200, out);
        }
        // ChallengeCodeRequestJson {user_email, client_info}: send a sign-in code to the address
        String domain = email.substring(email.indexOf('@') + 1);
        if (store.forbiddenDomains.contains(domain)) {
            throw new HttpError(422, 123, "E-mail addresses of " + domain + " cannot sign in");
        }
        Map<String, Object> company = store.companyForEmail(email);
        if (store.userByEmail(email) == null) {
            // a new address signs up: the user exists from now on and is not verified yet
            long id = store.nextId++;
            store.users.put(id, map("id", id, "uuid", UUID.randomUUID().toString(), "email", email,
                    "first_name", null, "last_name", null, "status", "NOT_VERIFIED", "language", "en",
                    "company_id", company == null ? null : company.get("id"), "building_id", null, "location_id", null,
                    "site_id", store.sites.get(0).get("id"), "permissions", map("access_allowed", false, "booking_allowed", false),
                    "geofencing_token", null));
        }
        Challenge ch = new Challenge(String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000)));
        store.challenges.put(email, ch);
        System.out.println("[backend stand-in] sign-in code for " + email + ": " + ch.code);
        return json(200, map("email", email, "code_length", ch.code.length(), "attempts", ch.attemptsLeft,
                "expires", Instant.now().plusSeconds(600).toString()));
    }

    private MockResponse logout(Call c) {
        // a session whose access token has expired can still be ended
        if (c.userOrNull() == null) c.user();
        store.sessions.remove(c.token);
        return new MockResponse().setResponseCode(204);
    }

    private MockResponse externalAuth(Call c) {
        String uuid = c.query("uuid");
        Long userId = uuid == null ? null : store.externalAuths.remove(uuid);
        return json(200, tokenJson(store.openSession(found(userId, "external auth"))));
    }

    private MockResponse agreement(Call c, String type) {
        Map<String, Object> a = new java.util.LinkedHashMap<>(store.agreements.get(type));
        if (c.method.equals("GET")) {
            if (type.equals("privacy") && c.query("company_id") != null) {
                Map<String, Object> company = found(store.companies.get(parseLong(c.query("company_id"))), "company");
                a.put("title", a.get("title") + " of " + company.get("name"));
            }
            Map<String, Object> user = c.userOrNull();
            a.put("is_valid", user != null && store.accepted(user).contains(type));
            return json(200, map("agreement", a));
        }
        List<String> accepted = store.accepted(c.user());
        if (c.method.equals("POST")) {
            if (!accepted.contains(type)) accepted.add(type);
        } else if (c.method.equals("DELETE")) {
            accepted.remove(type);
        } else {
            throw new HttpError(405, 405, "Method not allowed");
        }
        return new MockResponse().setResponseCode(204);
    }

    private MockResponse sites(Call c, String userUuid) {
        Map<String, Object> me = c.user();
        if (!userUuid.equals(me.get("uuid")) && !userUuid.equals(me.get("email"))) {
            throw new HttpError(403, 403, "Sites of another user");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> site : store.sites) {
            Map<String, Object> s = new java.util.LinkedHashMap<>(site);
            s.put("is_default", site.get("id").equals(me.get("site_id")));
            out.add(s);
        }
        return json(200, out);
    }

    private MockResponse verification(Call c, String userId) {
        Map<String, Object> me = c.user();
        if (parseLong(userId) != (Long) me.get("id")) {
            throw new HttpError(403, 403, "Verification of another user");
        }
        Map<String, Object> b = c.body();
        Object inner = b.get("verification");
        if (inner instanceof Map) {
            b = cast(inner);
        }
        for (String key : new String[] {"first_name", "last_name", "building_id", "location_id", "company_id", "phone"}) {
            if (b.containsKey(key)) me.put(key, b.get(key) instanceof Double ? ((Double) b.get(key)).longValue() : b.get(key));
        }
        if (me.get("first_name") == null || me.get("last_name") == null) {
            throw new HttpError(422, 422, "first_name and last_name are required");
        }
        if (!"VERIFIED".equals(me.get("status"))) {
            me.put("status", "MANUAL_VERIFICATION_WAITING");
        }
        return json(200, map("user", userJson(me), "verification", map("user_id", me.get("id"), "status", me.get("status"))));
    }

    private MockResponse updateProfile(Call c, String userId) {
        Map<String, Object> me = c.user();
        if (parseLong(userId) != (Long) me.get("id")) throw new HttpError(403, 403, "Profile of another user");
        Object inner = c.body().get("user");
        if (!(inner instanceof Map)) throw new HttpError(422, 422, "user is required");
        Map<String, Object> b = cast(inner);
        for (String key : new String[] {"first_name", "last_name", "building_id", "location_id", "language", "phone"}) {
            Object v = b.get(key);
            if (v instanceof String && ((String) v).trim().isEmpty()) throw new HttpError(422, 422, key + " must not be empty");
            if (v != null) me.put(key, v instanceof Double ? ((Double) v).longValue() : v);
        }
        return json(200, map("user", userJson(me)));
    }

    private MockResponse customerLinks(Call c) {
        c.user();
        String type = c.query("filter[target_type]");
        String target = c.query("filter[target_id]");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> link : store.customLinks) {
            if ((type == null || type.equals(link.get("target_type"))) && (target == null || target.equals(link.get("target_id")))) {
                out.add(link);
            }
        }
        return json(200, out);
    }

    private MockResponse registerDevice(Call c) {
        Map<String, Object> me = c.user();
        Map<String, Object> b = c.body();
        Object inner = b.get("device");
        String token = inner instanceof Map ? str(cast(inner), "token", "device_token") : str(b, "token", "device_token");
        if (token == null || token.isEmpty()) {
            throw new HttpError(422, 422, "device token is required");
        }
        Map<String, Object> device = store.devices.get(token);
        if (device == null) {
            device = map("id", store.nextId++, "token", token, "platform", "android");
            store.devices.put(token, device);
        }
        device.put("user_id", me.get("id"));
        return json(201, map("device", device));
    }

    private MockResponse uploadFile(Call c) {
        c.user();
        String type = c.request.getHeader("Content-Type");
        String boundary = type == null ? null : okhttp3.MediaType.get(type).parameter("boundary");
        if (boundary == null) {
            throw new HttpError(415, 415, "multipart body expected");
        }
        Map<String, Object> fields = new HashMap<>();
        byte[] bytes = null;
        String name = null;
        String partType = null;
        try (MultipartReader reader = new MultipartReader(c.request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers h = part.headers();
                String disposition = String.valueOf(h.get("Content-Disposition"));
                String field = attribute(disposition, "name");
                String fileName = attribute(disposition, "filename");
                byte[] data = part.body().readByteArray();
                if (fileName != null) {
                    bytes = data;
                    name = fileName;
                    partType = h.get("Content-Type");
                } else if (field != null) {
                    fields.put(field, new String(data, java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new HttpError(400, 400, "bad multipart body");
        }
        if (bytes == null || bytes.length == 0) {
            throw new HttpError(422, 422, "file part is required");
        }
        long id = store.nextId++;
        store.files.put(id, new StoredFile(bytes, partType == null ? "application/octet-stream" : partType));
        // the keys of the app's ImageJson; the form fields sent with the file are kept with it
        Map<String, Object> image = map("imageId", id, "uuid", UUID.randomUUID().toString(), "title", name,
                "url", url() + "files/" + id, "uri", "files/" + id, "thumbnailPattern", url() + "files/" + id, "fields", fields);
        store.images.put(id, image);
        attachUserPhoto(c, fields, image);
        return json(201, map("file_id", id, "image", image));
    }

    private MockResponse downloadFile(String id) {
        StoredFile f = found(store.files.get(parseLong(id)), "file");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", f.type)
                .setBody(new Buffer().write(f.bytes));
    }

    private MockResponse dashboard(Call c, String key) {
        Map<String, Object> me = c.user();
        List<Map<String, Object>> widgets = found(store.widgets.get(key.toUpperCase(Locale.ROOT)), "dashboard");
        int hour = OffsetDateTime.now(ZoneId.of(BackendData.TIMEZONE)).getHour();
        String greeting = hour < 12 ? "Good morning" : hour < 18 ? "Good afternoon" : "Good evening";
        String first = (String) me.get("first_name");
        return json(200, map("dashboard", map("salutation", first == null ? greeting : greeting + ", " + first,
                "weather", map("temperature", 18, "icon", "cloudy", "description", "Partly cloudy"),
                "widgets", widgets)));
    }

    private MockResponse contentBlocks(Call c) {
        c.user();
        String dashboard = c.query("dashboard");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : store.contentBlocks) {
            if (dashboard == null || dashboard.equalsIgnoreCase((String) b.get("dashboard"))) out.add(b);
        }
        return json(200, map("content_blocks", out, "paging", map("is_last", true, "total_items", out.size())));
    }

    // ---------------------------------------------------------------- booking

    private MockResponse booking(Call c) {
        Map<String, Object> me = c.user();
        String[] p = c.segments;
        String m = c.method;
        if (p.length >= 2 && p[1].equals("assets") && m.equals("GET")) {
            if (p.length == 2) {
                OffsetDateTime from = date(c.query("filter[available_from]"));
                OffsetDateTime to = date(c.query("filter[available_to]"));
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : store.assets) out.add(assetJson(a, from, to));
                return json(200, out);
            }
            Map<String, Object> asset = found(byKey(store.assets, p[2]), "asset");
            if (p.length == 3) return json(200, assetJson(asset, null, null));
            List<Map<String, Object>> instances = store.instances.get(p[2]);
            if (p.length == 4 && p[3].equals("instances")) {
                OffsetDateTime from = date(c.query("filter[available_from]"));
                OffsetDateTime to = date(c.query("filter[available_to]"));
                String tag = c.query("filter[tag_ids][]");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> in : instances) {
                    if (tag != null && !((List<?>) in.get("tags")).contains(map("name", tag))) continue;
                    if (from != null && to != null && store.overlapping((String) in.get("id"), from, to, null) != null) continue;
                    out.add(in);
                }
                return json(200, out);
            }
            if (p.length == 6 && p[3].equals("instances") && p[5].equals("occupancy")) {
                found(byKey(instances, p[4]), "instance");
                OffsetDateTime from = required(date(c.query("filter[from]")), "filter[from]");
                OffsetDateTime to = required(date(c.query("filter[to]")), "filter[to]");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Booking b : store.bookings.values()) {
                    if (b.instanceId.equals(p[4]) && b.from.isBefore(to) && b.to.isAfter(from)) {
                        out.add(map("from", iso(b.from), "to", iso(b.to)));
                    }
                }
                return json(200, out);
            }
        }
        if (p.length == 4 && p[1].equals("users") && p[3].equals("bookings") && m.equals("GET")) {
            if (!p[2].equals(me.get("uuid"))) throw new HttpError(403, 403, "Bookings of another user");
            OffsetDateTime from = date(c.query("filter[from]"));
            OffsetDateTime to = dateEnd(c.query("filter[to]"));
            List<Booking> mine = new ArrayList<>();
            for (Booking b : store.bookings.values()) {
                if (b.userId == (Long) me.get("id") && (to == null || b.from.isBefore(to)) && (from == null || b.to.isAfter(from))) {
                    mine.add(b);
                }
            }
            mine.sort((x, y) -> x.from.compareTo(y.from));
            int offset = c.query("offset") == null ? 0 : Integer.parseInt(c.query("offset"));
            int limit = c.query("limit") == null ? mine.size() : Integer.parseInt(c.query("limit"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = offset; i < mine.size() && i < offset + limit; i++) out.add(bookingJson(mine.get(i)));
            return json(200, out);
        }
        if (p.length == 1 && m.equals("POST")) {
            return json(201, bookingJson(saveBooking(c, me, null)));
        }
        if (p.length == 2) {
            Booking b = store.bookings.get(p[1]);
            if (b == null || b.userId != (Long) me.get("id")) throw new HttpError(404, 404, "No booking " + p[1]);
            switch (m) {
                case "GET":
                    return json(200, bookingJson(b));
                case "PATCH":
                    return json(200, bookingJson(saveBooking(c, me, b)));
                case "DELETE":
                    store.bookings.remove(b.id);
                    return new MockResponse().setResponseCode(204);
                default:
                    break;
            }
        }
        throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
    }

    private Booking saveBooking(Call c, Map<String, Object> me, Booking existing) {
        Map<String, Object> b = c.body();
        String instanceId = required(str(b, "instance_id", "instanceId"), "instance_id");
        OffsetDateTime from = required(date(str(b, "from")), "from");
        OffsetDateTime to = required(date(str(b, "to")), "to");
        if (!from.isBefore(to)) throw new HttpError(422, 422, "from must be before to");
        String assetId = store.assetOf(instanceId);
        if (assetId == null) throw new HttpError(404, 404, "No instance " + instanceId);
        Booking clash = store.overlapping(instanceId, from, to, existing == null ? null : existing.id);
        if (clash != null) throw new HttpError(409, 409, "Already booked from " + clash.from + " to " + clash.to);
        Object participants = b.get("participants");
        if (existing == null) return store.addBooking((Long) me.get("id"), assetId, instanceId, from, to, participants);
        existing.assetId = assetId;
        existing.instanceId = instanceId;
        existing.from = from;
        existing.to = to;
        existing.participants = participants;
        return existing;
    }

    private Map<String, Object> assetJson(Map<String, Object> asset, OffsetDateTime from, OffsetDateTime to) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(asset);
        List<Map<String, Object>> instances = store.instances.get((String) asset.get("id"));
        int free = 0;
        OffsetDateTime now = OffsetDateTime.now();
        for (Map<String, Object> in : instances) {
            OffsetDateTime f = from != null ? from : now;
            OffsetDateTime t = to != null ? to : f.plusMinutes(1);
            if (store.overlapping((String) in.get("id"), f, t, null) == null) free++;
        }
        out.put("instance_counts", map("free", free, "total", instances.size()));
        return out;
    }

    private Map<String, Object> bookingJson(Booking b) {
        return map("id", b.id, "asset_id", b.assetId, "instance_id", b.instanceId, "from", iso(b.from),
                "to", iso(b.to), "participants", b.participants,
                "asset", assetJson(byKey(store.assets, b.assetId), null, null),
                "instance", byKey(store.instances.get(b.assetId), b.instanceId));
    }

    // ---------------------------------------------------------------- reservations (products with time frames)

    private MockResponse reservations(Call c) {
        Map<String, Object> me = c.user();
        String[] p = c.segments;
        String m = c.method;
        if (p.length >= 2 && p[1].equals("products") && m.equals("GET")) {
            if (p.length == 2) {
                List<Map<String, Object>> all = new ArrayList<>();
                boolean dashboardOnly = "true".equals(c.query("dashboard"));
                for (Map<String, Object> product : store.products.values()) {
                    if (!dashboardOnly || Boolean.TRUE.equals(product.get("on_dashboard"))) all.add(product);
                }
                return json(200, page(c, "products", all));
            }
            Map<String, Object> product = found(store.products.get(parseLong(p[2])), "product");
            if (p.length == 3) return json(200, map("product", product));
            if (p.length == 4 && p[3].equals("frames")) {
                java.time.LocalDate day = java.time.LocalDate.parse(required(c.query("date"), "date").substring(0, 10));
                int limit = c.query("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(c.query("limit"));
                List<Map<String, Object>> frames = new ArrayList<>();
                ZoneId zone = ZoneId.of(BackendData.TIMEZONE);
                int minutes = ((Number) product.get("frame_minutes")).intValue();
                OffsetDateTime from = day.atTime(java.time.LocalTime.parse((String) product.get("opens"))).atZone(zone).toOffsetDateTime();
                OffsetDateTime close = day.atTime(java.time.LocalTime.parse((String) product.get("closes"))).atZone(zone).toOffsetDateTime();
                for (; !from.plusMinutes(minutes).isAfter(close) && frames.size() < limit; from = from.plusMinutes(minutes)) {
                    int free = freeCapacity(product, from, from.plusMinutes(minutes), null);
                    frames.add(map("date_start", iso(from), "date_end", iso(from.plusMinutes(minutes)),
                            "capacity", product.get("capacity"), "free", free, "available", free > 0));
                }
                return json(200, map("frames", frames));
            }
        }
        if (p.length == 1 && m.equals("POST")) {
            Map<String, Object> r = saveReservation(c, me, null);
            return json(201, map("reservation", reservationJson(r)));
        }
        if (p.length == 2) {
            Map<String, Object> r = store.reservations.get(parseLong(p[1]));
            if (r == null || !r.get("user_id").equals(me.get("id"))) throw new HttpError(404, 404, "No reservation " + p[1]);
            if (m.equals("PUT")) return json(200, map("reservation", reservationJson(saveReservation(c, me, r))));
            if (m.equals("DELETE")) {
                store.reservations.remove(r.get("id"));
                return new MockResponse().setResponseCode(204);
            }
        }
        throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
    }

    private MockResponse myReservations(Call c) {
        Map<String, Object> me = c.user();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : store.reservations.values()) {
            if (r.get("user_id").equals(me.get("id"))) mine.add(reservationJson(r));
        }
        mine.sort((x, y) -> ((String) x.get("date_start")).compareTo((String) y.get("date_start")));
        return json(200, page(c, "reservations", mine));
    }

    private Map<String, Object> saveReservation(Call c, Map<String, Object> me, Map<String, Object> existing) {
        Map<String, Object> b = c.body();
        long productId = parseLong(required(str(b, "product_id", "productId"), "product_id"));
        Map<String, Object> product = found(store.products.get(productId), "product");
        OffsetDateTime from = required(date(str(b, "date_start", "date_start_request", "dateStartRequest")), "date_start");
        OffsetDateTime to = required(date(str(b, "date_end", "date_end_request", "dateEndRequest")), "date_end");
        if (!from.isBefore(to)) throw new HttpError(422, 422, "The start must be before the end");
        if (freeCapacity(product, from, to, existing == null ? null : (Long) existing.get("id")) <= 0) {
            throw new HttpError(409, 409, "This time is fully booked");
        }
        Map<String, Object> r = existing != null ? existing : map("id", store.nextId++, "user_id", me.get("id"));
        r.put("product_id", productId);
        r.put("date_start", iso(from));
        r.put("date_end", iso(to));
        r.put("additional_info_text", str(b, "additional_info_text", "additionalInfoText"));
        r.put("fields", b.get("fields"));
        r.put("status", "confirmed");
        store.reservations.put((Long) r.get("id"), r);
        return r;
    }

    private int freeCapacity(Map<String, Object> product, OffsetDateTime from, OffsetDateTime to, Long except) {
        int taken = 0;
        for (Map<String, Object> r : store.reservations.values()) {
            if (r.get("product_id").equals(product.get("id")) && !r.get("id").equals(except)
                    && OffsetDateTime.parse((String) r.get("date_start")).isBefore(to)
                    && OffsetDateTime.parse((String) r.get("date_end")).isAfter(from)) taken++;
        }
        return ((Number) product.get("capacity")).intValue() - taken;
    }

    private Map<String, Object> reservationJson(Map<String, Object> r) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(r);
        out.put("product", store.products.get((Long) r.get("product_id")));
        return out;
    }

    private static Map<String, Object> page(Call c, String key, List<Map<String, Object>> all) {
        int offset = c.query("offset") == null ? 0 : Integer.parseInt(c.query("offset"));
        int limit = c.query("limit") == null ? all.size() : Integer.parseInt(c.query("limit"));
        List<Map<String, Object>> out = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
        return map(key, new ArrayList<>(out), "paging", map("is_last", offset + limit >= all.size(), "total_items", all.size()));
    }

    // ---------------------------------------------------------------- access badges

    private MockResponse access(Call c) {
        Map<String, Object> me = c.user();
        String[] p = c.segments;
        String m = c.method;
        if (!p[2].equals(me.get("uuid"))) throw new HttpError(403, 403, "Badges of another user");
        if (p.length == 4 && p[3].equals("card-formats") && m.equals("GET")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : store.cardFormats) {
                if (f.get("company_id") == null || f.get("company_id").equals(String.valueOf(me.get("company_id")))) out.add(f);
            }
            return json(200, out);
        }
        if (!p[3].equals("badges")) throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
        List<Map<String, Object>> badges = store.badges.computeIfAbsent((Long) me.get("id"), k -> new ArrayList<>());
        if (p.length == 4 && m.equals("GET")) return json(200, badges);
        if (p.length == 4 && m.equals("POST")) {
            Map<String, Object> b = c.body();
            String formatId = required(str(b, "format_id", "formatId"), "format_id");
            Map<String, Object> format = found(byKey(store.cardFormats, formatId), "card format");
            Map<String, Object> pin = cast(format.get("pin"));
            String given = str(b, "pin");
            if (Boolean.TRUE.equals(pin.get("required")) && (given == null || given.length() != ((Number) pin.get("length")).intValue())) {
                throw new HttpError(422, 422, "A PIN of " + pin.get("length") + " digits is required");
            }
            String now = iso(OffsetDateTime.now());
            String number = String.format(Locale.ROOT, "%08d", RANDOM.nextInt(100_000_000));
            Map<String, Object> badge = map("id", UUID.randomUUID().toString(), "name", format.get("name"), "state", "active",
                    "type", format.get("type"), "subtype", "default", "virtual_card_provider", format.get("provider"), "format_id", formatId,
                    "user_id", me.get("uuid"), "card_number", number, "facility_code", String.valueOf(format.get("facility_code")),
                    "invitation_code", invitationCode(format, number, now),
                    "created_at", now, "updated_at", now, "expires_at", iso(OffsetDateTime.now().plusYears(1)),
                    "cards", List.of(map("card_number", number, "state", "active", "destination_id", "dest-main-entrance")));
            badges.add(badge);
            return json(201, badge);
        }
        Map<String, Object> badge = found(byKey(badges, p[4]), "badge");
        if (p.length == 5 && m.equals("DELETE")) {
            badges.remove(badge);
            return new MockResponse().setResponseCode(204);
        }
        if (p.length == 6 && (m.equals("PATCH") || m.equals("PUT") || m.equals("POST"))) {
            if (!List.of("active", "inactive", "deactivated", "deactivating", "activating").contains(p[5].toLowerCase(Locale.ROOT))) {
                throw new HttpError(422, 422, "Unknown badge state " + p[5]);
            }
            badge.put("state", p[5].toLowerCase(Locale.ROOT));
            for (Object card : (List<?>) badge.get("cards")) cast(card).put("state", badge.get("state"));
            badge.put("updated_at", iso(OffsetDateTime.now()));
            return json(200, badge);
        }
        throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
    }

    /**
     * The code the phone's access SDK is set up with: for BioStar cards the card data itself
     * (Base64 of the JSON card list that SupremaAc.setCardDataCustom reads), else a plain code.
     */
    private String invitationCode(Map<String, Object> format, String number, String now) {
        if (!"biostar".equals(format.get("provider"))) return "INV-" + number;
        long start = OffsetDateTime.now().toEpochSecond();
        long end = start + 365L * 24 * 3600;
        // the card's fields as the readers check them: number, validity, refresh, bits, encoding, format
        String signed = number + start + end + 86400 + format.get("bits") + "0" + format.get("bits");
        String cards = "[{\"cardData\":{\"cardNumber\":\"" + number + "\",\"startDate\":" + start + ",\"endDate\":"
                + end + ",\"refresh\":86400,\"formatCode\":\"" + format.get("bits")
                + "\",\"signature\":\"" + signCard(signed) + "\",\"cardNumberBit\":" + format.get("bits") + ",\"encType\":\"0\"}}]";
        return java.util.Base64.getEncoder().encodeToString(cards.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The site's card-signing key (ECDSA on P-256): BioStar signs each mobile card it issues, the readers check it. */
    private final java.security.KeyPair cardKey = cardKeyPair();

    private static java.security.KeyPair cardKeyPair() {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC");
            generator.initialize(new java.security.spec.ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key that the site's readers check a card's signature with. */
    public java.security.PublicKey cardSigningKey() {
        return cardKey.getPublic();
    }

    /**
     * Base64 of the DER ECDSA (SHA-256) signature of [fields]; one whose r or s is shorter than 32
     * bytes is made again, as the card's long signature layout takes the last 32 bytes of each.
     */
    private String signCard(String fields) {
        try {
            java.security.Signature signer = java.security.Signature.getInstance("SHA256withECDSA");
            byte[] der;
            do {
                signer.initSign(cardKey.getPrivate());
                signer.update(fields.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
                der = signer.sign();
            } while (der[3] < 32 || der[5 + der[3]] < 32);
            return java.util.Base64.getEncoder().encodeToString(der);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- access: card providers, blacklist, access photo

    /** access/users/{user}/card-providers and access/users/{user}/photo; null for the other access/users routes. */
    private MockResponse accessUserRoute(Call c) {
        String[] p = c.segments;
        if (p.length != 4) return null;
        if (p[3].equals("card-providers") && c.method.equals("GET")) {
            // the path names the signed-in user, or (as the blacklist check sends it) one card provider of theirs
            Map<String, Object> me = c.user();
            String provider = byKey(store.cardProviders, "name", p[2]) != null ? p[2] : null;
            if (provider == null) pathUser(c, p[2]);
            String company = String.valueOf(me.get("company_id"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> cp : store.cardProviders) {
                if ((cp.get("company_id") == null || cp.get("company_id").equals(company))
                        && (provider == null || provider.equals(cp.get("name")))) out.add(cp);
            }
            return json(200, map("data", out));
        }
        if (p[3].equals("access-request") && c.method.equals("POST")) {
            // the user asks for access; a company without a card provider of its own gives none through the app
            Map<String, Object> me = pathUser(c, p[2]);
            if (byKey(store.cardProviders, "company_id", String.valueOf(me.get("company_id"))) == null) throw new HttpError(403, 403, "The company gives no access through the app");
            if (!store.accessRequests.add((Long) me.get("id"))) throw new HttpError(409, 409, "Access already requested");
            return json(201, map("data", map("status", "sent")));
        }
        if (p[3].equals("photo")) {
            Map<String, Object> me = pathUser(c, p[2]);
            if (c.method.equals("GET")) return json(200, map("data", store.accessPhotos.get((Long) me.get("id"))));
            if (c.method.equals("PUT")) {
                String imageId = required(str(c.body(), "image_id", "imageId"), "image_id");
                Map<String, Object> image = null;
                for (Map<String, Object> i : store.images.values()) {
                    if (imageId.equals(String.valueOf(i.get("imageId"))) || imageId.equals(i.get("uuid"))) image = i;
                }
                if (image == null) throw new HttpError(422, 422, "No uploaded image " + imageId);
                store.accessPhotos.put((Long) me.get("id"), image);
                return json(200, map("data", image));
            }
        }
        return null;
    }

    /** GET access/card-providers/{uuid}/blacklisted-devices[?type=]: the provider's blacklisted devices, of one type or all. */
    private MockResponse blacklistedDevices(Call c) {
        c.user();
        String[] p = c.segments;
        if (p.length != 4 || !p[3].equals("blacklisted-devices") || !c.method.equals("GET")) {
            throw new HttpError(404, 404, "No route " + c.method + " /" + String.join("/", p));
        }
        found(byKey(store.cardProviders, "uuid", p[2]), "card provider");
        String type = c.query("type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.blacklistedDevices.getOrDefault(p[2], List.of())) {
            if (type == null || type.equalsIgnoreCase((String) d.get("type"))) out.add(d);
        }
        return json(200, map("data", out));
    }

    /**
     * GET access/companies/{uuid}/available-cards: the virtual card the company hands out (its own card provider's
     * virtual format, else the shared provider's) and how many more: its allowance less the virtual badges its users hold.
     */
    private MockResponse availableCards(Call c, String uuid) {
        Map<String, Object> me = c.user();
        Map<String, Object> company = found(byKey(new ArrayList<>(store.companies.values()), "uuid", uuid), "company");
        if (!company.get("id").equals(me.get("company_id"))) throw new HttpError(403, 403, "Cards of another company");
        String id = String.valueOf(company.get("id"));
        Map<String, Object> own = byKey(store.cardProviders, "company_id", id);
        Map<String, Object> format = null;
        for (Map<String, Object> f : store.cardFormats) {
            if (!"virtual".equals(f.get("type")) || !(f.get("company_id") == null || id.equals(f.get("company_id")))) continue;
            Map<String, Object> provider = byKey(store.cardProviders, "name", (String) f.get("provider"));
            if (provider != null && provider == own) format = f;
            else if (format == null && provider != null && provider.get("company_id") == null) format = f;
        }
        found(format, "virtual card format");
        int held = 0;
        for (Map<String, Object> u : store.users.values()) {
            if (!company.get("id").equals(u.get("company_id"))) continue;
            for (Map<String, Object> b : store.badges.getOrDefault((Long) u.get("id"), List.of())) if ("virtual".equals(b.get("type"))) held++;
        }
        return json(200, map("data", map("id", id + "-" + format.get("id"), "name", format.get("name"), "provider", format.get("provider"),
                "count", Math.max(0, store.cardAllowances.getOrDefault(uuid, 0) - held), "type", "virtual", "subtype", "default",
                "format_id", format.get("id"), "company_uuid", uuid, "updated_at", iso(OffsetDateTime.now()))));
    }

    /** Puts a device on a card provider's blacklist (what the access administrator does on the real back end). */
    public synchronized void blacklistDevice(String cardProviderUuid, String type, String deviceId) {
        found(byKey(store.cardProviders, "uuid", cardProviderUuid), "card provider");
        store.blacklistedDevices.computeIfAbsent(cardProviderUuid, k -> new ArrayList<>()).add(map("id", store.nextId++,
                "type", type, "device_id", deviceId, "created_at", iso(OffsetDateTime.now())));
    }

    /** Makes a card format ask for a PIN, or not (what the access administrator sets on the real back end). */
    public synchronized void requirePin(String formatId, boolean required) {
        cast(found(byKey(store.cardFormats, formatId), "card format").get("pin")).put("required", required);
    }

    // ---------------------------------------------------------------- parking

    private MockResponse parking(Call c) {
        Map<String, Object> me = c.user();
        String[] p = c.segments;
        String m = c.method;
        if (p.length == 2 && p[1].equals("locations") && m.equals("GET")) return json(200, map("locations", store.parkingLocations));
        if (p.length >= 2 && p[1].equals("license-plates")) return licensePlates(c, me);
        if (p.length == 4 && p[1].equals("companies") && m.equals("GET")) {
            Map<String, Object> company = found(byKey(new ArrayList<>(store.companies.values()), "uuid", p[2]), "company");
            if (!company.get("id").equals(me.get("company_id"))) throw new HttpError(403, 403, "Parking of another company");
            OffsetDateTime now = OffsetDateTime.now();
            int total = 0;
            int taken = 0;
            for (Map<String, Object> spot : store.parkingSpots) {
                if (!p[2].equals(spot.get("company_uuid"))) continue;
                total++;
                if (reservationAt((String) spot.get("uuid"), now, now.plusSeconds(1), null) != null) taken++;
            }
            if (p[3].equals("spots")) {
                return json(200, map("companies", List.of(map("uuid", p[2],
                        "spots_count", map("total", total, "reserved", taken, "free", total - taken)))));
            }
            if (p[3].equals("free-spots")) return json(200, map("spots", freeSpots(c, p[2])));
            if (p[3].equals("bookable-spots")) {
                int allowed = store.parkingAllowances.getOrDefault(p[2], 0);
                return json(200, map("companies", List.of(map("uuid", p[2],
                        "spots_allowed", map("total", allowed, "bookable", Math.max(0, Math.min(allowed, total) - taken))))));
            }
        }
        if (p.length >= 4 && p[1].equals("users") && p[3].equals("reservations")) {
            pathUser(c, p[2]);
            String userUuid = (String) me.get("uuid");
            if (p.length == 4 && m.equals("GET")) {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> r : store.parkingReservations.values()) {
                    if (userUuid.equals(r.get("user_uuid")) && OffsetDateTime.parse((String) r.get("end")).isAfter(OffsetDateTime.now())) {
                        mine.add(parkingReservationJson(r));
                    }
                }
                mine.sort((x, y) -> ((String) x.get("start")).compareTo((String) y.get("start")));
                return json(200, map("data", mine));
            }
            if (p.length == 4 && m.equals("POST")) return json(201, map("data", parkingReservationJson(reserveSpot(c, me))));
            Map<String, Object> r = store.parkingReservations.get(p[4]);
            if (r == null || !userUuid.equals(r.get("user_uuid"))) throw new HttpError(404, 404, "No parking reservation " + p[4]);
            if (p.length == 5 && m.equals("DELETE")) {
                store.parkingReservations.remove(p[4]);
                return new MockResponse().setResponseCode(204);
            }
            if (p.length == 6 && p[5].equals("release") && !m.equals("GET")) return json(200, map("data", release(c, r)));
        }
        throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
    }

    /** The company's spots that no reservation holds for any of [date_from, date_to) (given as query parameters). */
    private List<Map<String, Object>> freeSpots(Call c, String companyUuid) {
        OffsetDateTime from = required(date(c.query("date_from")), "date_from");
        OffsetDateTime to = required(date(c.query("date_to")), "date_to");
        List<Map<String, Object>> free = new ArrayList<>();
        for (Map<String, Object> spot : store.parkingSpots) {
            if (companyUuid.equals(spot.get("company_uuid")) && reservationAt((String) spot.get("uuid"), from, to, null) == null) {
                Map<String, Object> reservation = parkingReservationJson(map("spot_uuid", spot.get("uuid")));
                free.add(map("uuid", spot.get("uuid"), "number", spot.get("number"), "location", cast(reservation.get("spot")).get("location")));
            }
        }
        return free;
    }

    /** A new reservation of a free spot of the user's company for [date_from, date_to). */
    private Map<String, Object> reserveSpot(Call c, Map<String, Object> me) {
        Map<String, Object> b = c.body();
        Map<String, Object> spot = found(byKey(store.parkingSpots, "uuid", required(str(b, "spot_uuid", "spotUuid"), "spot_uuid")), "spot");
        OffsetDateTime from = required(date(str(b, "date_from", "dateFrom")), "date_from");
        OffsetDateTime to = required(date(str(b, "date_to", "dateTo")), "date_to");
        if (!from.isBefore(to)) throw new HttpError(422, 422, "date_from must be before date_to");
        Map<String, Object> company = store.companies.get((Long) me.get("company_id"));
        if (company == null || !company.get("uuid").equals(spot.get("company_uuid"))) throw new HttpError(403, 403, "Not a spot of your company");
        if (reservationAt((String) spot.get("uuid"), from, to, null) != null) throw new HttpError(409, 409, "The spot is taken at that time");
        Map<String, Object> plate = null;
        for (Map<String, Object> lp : store.licensePlates.getOrDefault((Long) me.get("id"), List.of())) {
            if (Boolean.TRUE.equals(lp.get("default"))) plate = lp;
        }
        String uuid = UUID.randomUUID().toString();
        Map<String, Object> r = map("uuid", uuid, "reservation_id", String.valueOf(store.nextId++), "spot_uuid", spot.get("uuid"),
                "company_uuid", company.get("uuid"), "user_uuid", me.get("uuid"), "employee_uuid", me.get("uuid"),
                "start", iso(from), "end", iso(to), "reservation_type", "EMPLOYEE_SHORT_TERM", "guest_state", "EXPECTED",
                "license_plate", plate == null ? "" : plate.get("license_plate"), "releases", new ArrayList<>());
        store.parkingReservations.put(uuid, r);
        return r;
    }

    /**
     * Gives a reserved spot back for [released_from, released_to): a release that covers the whole
     * reservation ends it, one at its start or end shortens it, one inside it frees the spot meanwhile.
     */
    private Map<String, Object> release(Call c, Map<String, Object> r) {
        Map<String, Object> b = c.body();
        OffsetDateTime from = required(date(str(b, "released_from", "releasedFrom")), "released_from");
        OffsetDateTime to = required(date(str(b, "released_to", "releasedTo")), "released_to");
        if (!from.isBefore(to)) throw new HttpError(422, 422, "released_from must be before released_to");
        OffsetDateTime start = OffsetDateTime.parse((String) r.get("start"));
        OffsetDateTime end = OffsetDateTime.parse((String) r.get("end"));
        if (!from.isBefore(end) || !to.isAfter(start)) throw new HttpError(422, 422, "The release is outside the reservation");
        if (!from.isAfter(start) && !to.isBefore(end)) {
            store.parkingReservations.remove((String) r.get("uuid"));
            r.put("deleted_at", iso(OffsetDateTime.now()));
        } else if (!from.isAfter(start)) {
            r.put("start", iso(to));
        } else if (!to.isBefore(end)) {
            r.put("end", iso(from));
        } else {
            cast2(r.get("releases")).add(map("from", iso(from), "to", iso(to)));
        }
        return parkingReservationJson(r);
    }

    /** The reservation that holds the spot for some of [from, to) (released times excepted), or null. */
    private Map<String, Object> reservationAt(String spotUuid, OffsetDateTime from, OffsetDateTime to, String except) {
        for (Map<String, Object> r : store.parkingReservations.values()) {
            if (!spotUuid.equals(r.get("spot_uuid")) || r.get("uuid").equals(except)) continue;
            OffsetDateTime start = OffsetDateTime.parse((String) r.get("start"));
            OffsetDateTime end = OffsetDateTime.parse((String) r.get("end"));
            if (!start.isBefore(to) || !end.isAfter(from)) continue;
            boolean released = false;
            for (Map<String, Object> gap : cast2(r.get("releases"))) {
                if (!OffsetDateTime.parse((String) gap.get("from")).isAfter(from.isAfter(start) ? from : start)
                        && !OffsetDateTime.parse((String) gap.get("to")).isBefore(to.isBefore(end) ? to : end)) released = true;
            }
            if (!released) return r;
        }
        return null;
    }

    private Map<String, Object> parkingReservationJson(Map<String, Object> r) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(r);
        Map<String, Object> spot = byKey(store.parkingSpots, "uuid", (String) r.get("spot_uuid"));
        Map<String, Object> location = null;
        for (Map<String, Object> level : store.parkingLocations) if (level.get("id").equals(spot.get("location_id"))) location = level;
        out.put("spot", map("uuid", spot.get("uuid"), "number", spot.get("number"),
                "location", location == null ? null : map("id", location.get("id"), "name", location.get("name"))));
        out.put("spot_number", spot.get("number"));
        out.put("arrival_uuid", null);
        out.put("visitor_uuid", null);
        out.put("is_visitor", false);
        out.putIfAbsent("deleted_at", null);
        return out;
    }

    /** parking/license-plates[/{id}]: the signed-in user's plates; one of them is the default. */
    private MockResponse licensePlates(Call c, Map<String, Object> me) {
        String[] p = c.segments;
        List<Map<String, Object>> plates = store.licensePlates.computeIfAbsent((Long) me.get("id"), k -> new ArrayList<>());
        if (p.length == 2 && c.method.equals("GET")) return json(200, map("data", plates));
        if (p.length == 2 && c.method.equals("POST")) {
            Map<String, Object> b = c.body();
            String number = plateNumber(str(b, "license_plate", "licensePlate"));
            if (byKey(plates, "license_plate", number) != null) throw new HttpError(409, 409, "The plate " + number + " is already yours");
            Map<String, Object> plate = map("id", String.valueOf(store.nextId++), "license_plate", number, "default", false);
            plates.add(plate);
            if (plates.size() == 1 || Boolean.TRUE.equals(b.get("default"))) makeDefault(plates, plate);
            return json(201, map("data", map("license_plate", plate)));
        }
        Map<String, Object> plate = found(byKey(plates, p.length == 3 ? p[2] : ""), "licence plate");
        if (p.length == 3 && (c.method.equals("PUT") || c.method.equals("PATCH"))) {
            Map<String, Object> b = c.body();
            if (str(b, "license_plate", "licensePlate") != null) {
                String number = plateNumber(str(b, "license_plate", "licensePlate"));
                Map<String, Object> same = byKey(plates, "license_plate", number);
                if (same != null && same != plate) throw new HttpError(409, 409, "The plate " + number + " is already yours");
                plate.put("license_plate", number);
            }
            if (Boolean.TRUE.equals(b.get("default"))) makeDefault(plates, plate);
            return json(200, map("data", map("license_plate", plate)));
        }
        if (p.length == 3 && c.method.equals("DELETE")) {
            plates.remove(plate);
            if (Boolean.TRUE.equals(plate.get("default")) && !plates.isEmpty()) makeDefault(plates, plates.get(0));
            return new MockResponse().setResponseCode(204);
        }
        throw new HttpError(404, 404, "No route " + c.method + " /" + String.join("/", p));
    }

    /** A plate as stored: upper case without spaces around it; 2 to 10 letters, digits, spaces or dashes. */
    private static String plateNumber(String given) {
        String number = required(given, "license_plate").trim().toUpperCase(Locale.ROOT);
        if (!number.matches("[A-Z0-9][A-Z0-9 -]{0,8}[A-Z0-9]")) throw new HttpError(422, 422, "Not a licence plate: " + given);
        return number;
    }

    private static void makeDefault(List<Map<String, Object>> plates, Map<String, Object> plate) {
        for (Map<String, Object> lp : plates) lp.put("default", lp == plate);
    }

    // ---------------------------------------------------------------- BioStar cloud: card holders

    /** The base address of the BioStar card-holder API on this server (the access library's ACCESS_API_URL). */
    public String holderApiUrl() {
        return server.url("/biostar/").toString();
    }

    /** A card holder's sign-in of the BioStar cloud, as the card template hands it to the app: {holderId, holderPw, cardId}. */
    public synchronized Map<String, Object> holderCredentials(String email) {
        Map<String, Object> user = found(store.userByEmail(email), "user");
        for (Map.Entry<String, Map<String, Object>> h : store.holders.entrySet()) {
            if (h.getValue().get("user_id").equals(user.get("id"))) {
                return map("holderId", h.getKey(), "holderPw", h.getValue().get("holder_pw"), "cardId", h.getValue().get("card_id"));
            }
        }
        throw new HttpError(404, 404, "No card holder for " + email);
    }

    /** Gives a card new access levels (the administrator's change); the card's lastModifiedAt moves on. */
    public synchronized void setCardAccessLevels(String cardId, List<String> accessLevelIds) {
        Map<String, Object> card = found(store.holderCards.get(cardId), "card");
        for (String id : accessLevelIds) found(store.accessLevels.get(id), "access level " + id);
        card.put("access_levels", new ArrayList<>(accessLevelIds));
        card.put("last_modified_at", System.currentTimeMillis());
    }

    private MockResponse biostar(Call c) {
        String[] p = c.segments;
        String m = c.method;
        Map<String, Object> b = m.equals("POST") ? c.body() : Map.of();
        if (p.length == 3 && p[1].equals("holder") && p[2].equals("login") && m.equals("POST")) {
            String holderId = required(str(b, "holderId"), "holderId");
            Map<String, Object> holder = store.holders.get(holderId);
            if (holder == null || !holder.get("holder_pw").equals(str(b, "holderPw"))) throw new HttpError(401, 401, "Wrong holder id or password");
            String token = UUID.randomUUID().toString();
            store.holderTokens.put(token, holderId);
            return json(200, map("accessToken", token, "holderId", holderId, "expiresIn", 3600));
        }
        if (p.length == 2 && p[1].equals("login") && m.equals("POST")) {
            String email = chars(b.get("email"));
            String password = chars(b.get("password"));
            if (email == null || !BackendData.BIOSTAR_ADMIN_PASSWORD.equals(password) || !BackendData.BIOSTAR_ADMIN.equals(email)) {
                throw new HttpError(401, 401, "Wrong e-mail or password");
            }
            String token = UUID.randomUUID().toString();
            store.holderTokens.put(token, "admin");
            return json(200, map("accessToken", token));
        }
        String holderId = c.token == null ? null : store.holderTokens.get(c.token);
        if (holderId == null) throw new HttpError(401, 401, "Sign in to the card-holder API first");
        if (p.length == 3 && p[1].equals("holder") && p[2].equals("fcm-token") && m.equals("POST")) {
            Map<String, Object> holder = found(store.holders.get(holderId), "holder");
            holder.put("fcm_token", required(str(b, "fcmToken"), "fcmToken"));
            return json(200, map("holderId", holderId, "fcmToken", holder.get("fcm_token")));
        }
        if (p.length == 4 && p[1].equals("holder") && p[2].equals("cards") && m.equals("GET")) {
            Map<String, Object> card = store.holderCards.get(p[3]);
            if (card == null || !(holderId.equals(card.get("holder_id")) || holderId.equals("admin"))) {
                return holderRecord(map("status", 404, "message", "no such card", "record", null));
            }
            List<Map<String, Object>> levels = new ArrayList<>();
            for (Object id : cast3(card.get("access_levels"))) levels.add(store.accessLevels.get((String) id));
            return holderRecord(map("status", 200, "message", "success",
                    "record", map("cardId", p[3], "lastModifiedAt", card.get("last_modified_at"), "accessLevels", levels)));
        }
        if (p.length == 4 && p[1].equals("holder") && p[2].equals("access") && p[3].equals("levels") && m.equals("GET")) {
            String id = required(c.query("id"), "id");
            Map<String, Object> level = store.accessLevels.get(id);
            return holderRecord(map("status", level == null ? 404 : 200, "message", level == null ? "no such access level" : "success",
                    "records", level == null ? List.of() : List.of(level)));
        }
        throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
    }

    /** The card-holder API's envelope: the answer is a JSON text under "record". */
    private static MockResponse holderRecord(Map<String, Object> body) {
        return json(200, map("record", JSON.toJson(body)));
    }

    /** A value sent as a string or (char[] through Moshi) as a list of one-letter strings. */
    private static String chars(Object v) {
        if (v instanceof List) {
            StringBuilder s = new StringBuilder();
            for (Object ch : (List<?>) v) s.append(ch);
            return s.toString();
        }
        return v == null ? null : String.valueOf(v);
    }

    // ---------------------------------------------------------------- reports, forum, guest invitations

    private MockResponse reports(Call c) {
        Map<String, Object> me = c.user();
        if (c.segments.length == 1 && c.method.equals("POST")) {
            Map<String, Object> b = c.body();
            long location = parseLong(required(str(b, "location_id"), "location_id"));
            if (!store.locations.contains(location)) throw new HttpError(422, 422, "Unknown location " + location);
            String description = str(b, "description");
            if (description == null || description.trim().isEmpty()) throw new HttpError(422, 422, "description is required");
            Map<String, Object> report = map("id", store.nextId++, "user_id", me.get("id"), "location_id", location,
                    "description", description.trim(), "number_of_files", b.get("number_of_files") == null ? 0
                            : ((Number) b.get("number_of_files")).intValue(), "status", "new", "created_at", iso(OffsetDateTime.now()));
            store.reports.add(report);
            return json(201, map("report", report));
        }
        if (c.segments.length == 2 && c.segments[1].equals("locations") && c.method.equals("GET")) {
            return json(200, page(c, "locations", store.reportLocations));
        }
        if (c.segments.length == 1 && c.method.equals("GET")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : store.reports) if (r.get("user_id").equals(me.get("id"))) mine.add(r);
            return json(200, page(c, "reports", mine));
        }
        throw new HttpError(404, 404, "No route " + c.method + " /" + String.join("/", c.segments));
    }

    /**
     * Events: GET events?filter=upcoming|past|registered (by their start against now; registered =
     * the caller's), GET events/{id}, POST|DELETE events/{id}/registration (past events refuse it).
     */
    private MockResponse events(Call c) {
        Map<String, Object> me = c.user();
        String[] p = c.segments;
        if (p.length == 1 && c.method.equals("GET")) {
            String filter = c.query("filter") == null ? "upcoming" : c.query("filter");
            OffsetDateTime now = OffsetDateTime.now();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : store.events) {
                boolean past = date((String) e.get("date_from")).isBefore(now);
                boolean mine = cast3(e.get("registered_by")).contains(me.get("id"));
                if (filter.equals("past") ? past : filter.equals("registered") ? mine : !past) out.add(eventJson(e, me));
            }
            return json(200, map("events", out));
        }
        if (p.length < 2) throw new HttpError(404, 404, "No route " + c.method + " /" + String.join("/", p));
        Map<String, Object> event = found(byId(store.events, parseLong(p[1])), "event");
        if (p.length == 2 && c.method.equals("GET")) return json(200, map("event", eventJson(event, me)));
        if (p.length == 3 && p[2].equals("registration") && (c.method.equals("POST") || c.method.equals("DELETE"))) {
            if (date((String) event.get("date_from")).isBefore(OffsetDateTime.now())) throw new HttpError(422, 422, "The event is over");
            List<Object> registered = cast3(event.get("registered_by"));
            registered.remove(me.get("id"));
            if (c.method.equals("POST")) registered.add(me.get("id"));
            return json(200, map("event", eventJson(event, me)));
        }
        throw new HttpError(404, 404, "No route " + c.method + " /" + String.join("/", p));
    }

    /**
     * GET transports: each line's next departure from now (building time), from its first departure
     * of the day and its headway, plus its current delay; the soonest first.
     */
    private MockResponse transports(Call c) {
        c.user();
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(ZoneId.of(BackendData.TIMEZONE));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> line : store.transportLines) {
            int first = ((Number) line.get("first_minute")).intValue();
            int headway = ((Number) line.get("headway_minutes")).intValue();
            int minute = now.getHour() * 60 + now.getMinute() + 1;
            int next = minute <= first ? first : first + ((minute - first + headway - 1) / headway) * headway;
            java.time.ZonedDateTime departure = now.toLocalDate().atStartOfDay(now.getZone()).plusMinutes(next);
            out.add(map("id", line.get("id"), "name", line.get("name"), "type", line.get("type"),
                    "direction", line.get("direction"), "departure", iso(departure.toOffsetDateTime()), "delay", line.get("delay")));
        }
        out.sort(java.util.Comparator.comparing(t -> (String) t.get("departure")));
        return json(200, map("transports", out));
    }

    /** GET canteens/{id}/menus?date=yyyy-MM-dd: the canteen's meals served on that day of the week. */
    private MockResponse lunchMenus(Call c, long canteenId) {
        c.user();
        found(byId(store.canteens, canteenId), "canteen");
        String date = required(c.query("date"), "date");
        int day;
        try {
            day = java.time.LocalDate.parse(date).getDayOfWeek().getValue();
        } catch (java.time.format.DateTimeParseException e) {
            throw new HttpError(422, 422, "Not a date: " + date);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> menu : store.lunchMenus) {
            if (((Number) menu.get("canteen_id")).longValue() == canteenId && cast3(menu.get("days")).contains(day)) {
                Map<String, Object> item = new java.util.LinkedHashMap<>(menu);
                item.remove("days");
                out.add(item);
            }
        }
        return json(200, map("menus", out));
    }

    /** GET restaurants?lunch_menu=true: the canteens serving a meal today, each with today's meals as its menu. */
    private MockResponse todaysLunch(Call c) {
        c.user();
        int day = java.time.LocalDate.now(ZoneId.of(BackendData.TIMEZONE)).getDayOfWeek().getValue();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> canteen : store.canteens) {
            List<String> meals = new ArrayList<>();
            for (Map<String, Object> menu : store.lunchMenus) {
                if (menu.get("canteen_id").equals(canteen.get("id")) && cast3(menu.get("days")).contains(day)) meals.add((String) menu.get("title"));
            }
            if (!meals.isEmpty()) out.add(map("id", canteen.get("id"), "name", canteen.get("name"),
                    "description", canteen.get("opening_hours"), "menu", String.join(", ", meals)));
        }
        return json(200, map("restaurants", out));
    }

    /** GET restaurants: the building's places to eat (its canteens), each with its opening hours as the description. */
    private MockResponse restaurants(Call c) {
        c.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> canteen : store.canteens) {
            out.add(map("id", canteen.get("id"), "name", canteen.get("name"), "description", canteen.get("opening_hours")));
        }
        return json(200, map("restaurants", out));
    }

    /** GET about/guides[?onboarding=true]: the building's guides, or only those for new users. */
    private MockResponse guides(Call c) {
        c.user();
        boolean onboarding = "true".equals(c.query("onboarding"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> guide : store.guides) {
            if (!onboarding || Boolean.TRUE.equals(guide.get("onboarding"))) out.add(guide);
        }
        return json(200, map("guides", out));
    }

    private static Map<String, Object> eventJson(Map<String, Object> event, Map<String, Object> me) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(event);
        out.remove("registered_by");
        out.put("registered", cast3(event.get("registered_by")).contains(me.get("id")));
        return out;
    }

    /** Forum items by type (posts, markets, special-offers, news, ...): create, read, edit, end, redeem, comment. */
    private MockResponse forum(Call c) {
        Map<String, Object> me = c.user();
        String[] p = c.segments;
        String m = c.method;
        if (p.length == 2 && m.equals("POST") && (p[1].equals("posts") || p[1].equals("markets"))) {
            Map<String, Object> item = map("id", store.nextId++, "type", p[1], "author_id", me.get("id"),
                    "author_name", me.get("first_name") + " " + me.get("last_name"), "created_at", iso(OffsetDateTime.now()),
                    "comments", new ArrayList<>(), "redeemed_by", new ArrayList<>());
            if (p[1].equals("markets")) item.put("ended", false);
            editForumItem(c, item);
            store.forumItems.add(item);
            return json(201, forumJson(item, me));
        }
        if (p.length == 2 && m.equals("GET")) {
            // one type's items (the dashboard's news, posts, ... widgets); community lists every type
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> f : store.forumItems) {
                if (p[1].equals("community") || p[1].equals(f.get("type"))) items.add(forumJson(f, me).values().iterator().next());
            }
            return json(200, map("items", items));
        }
        if (p.length < 3) throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
        Map<String, Object> item = found(store.forumItem(p[1], parseLong(p[2])), "forum item");
        if (p.length == 3 && m.equals("GET")) return json(200, forumJson(item, me));
        if (p.length == 3 && m.equals("PUT")) {
            if (!me.get("id").equals(item.get("author_id"))) throw new HttpError(403, 403, "Only the author can edit it");
            editForumItem(c, item);
            return json(200, forumJson(item, me));
        }
        if (p.length == 4 && m.equals("POST") && p[3].equals("end") && item.containsKey("ended")) {
            if (!me.get("id").equals(item.get("author_id"))) throw new HttpError(403, 403, "Only the author can end it");
            item.put("ended", true);
            return json(200, forumJson(item, me));
        }
        if (p.length == 4 && m.equals("POST") && p[3].equals("redeem") && p[1].equals("special-offers")) {
            List<Object> redeemed = cast3(item.get("redeemed_by"));
            if (redeemed.contains(me.get("id"))) throw new HttpError(409, 409, "Already redeemed");
            redeemed.add(me.get("id"));
            return json(200, forumJson(item, me));
        }
        if (p.length == 4 && m.equals("POST") && p[3].equals("comments")) {
            Object inner = c.body().get("comment");
            String message = inner instanceof Map ? str(cast(inner), "message") : null;
            if (message == null || message.trim().isEmpty()) throw new HttpError(422, 422, "comment.message is required");
            Map<String, Object> comment = map("id", store.nextId++, "message", message.trim(),
                    "author_name", me.get("first_name") + " " + me.get("last_name"), "created_at", iso(OffsetDateTime.now()));
            cast3(item.get("comments")).add(comment);
            return json(201, map("comment", comment));
        }
        throw new HttpError(404, 404, "No route " + m + " /" + String.join("/", p));
    }

    private void editForumItem(Call c, Map<String, Object> item) {
        Map<String, Object> b = c.body();
        Object inner = b.get(item.get("type").equals("markets") ? "forum_market" : "forum_post");
        if (!(inner instanceof Map)) throw new HttpError(422, 422, "forum item body expected");
        Map<String, Object> fields = cast(inner);
        String title = str(fields, "title");
        if (title == null || title.trim().isEmpty()) throw new HttpError(422, 422, "title is required");
        item.put("title", title.trim());
        item.put("description", str(fields, "description"));
        item.put("images", fields.get("images") == null ? List.of() : fields.get("images"));
    }

    /** An item wrapped under the key its type's reply uses; redeemed is the caller's own. */
    private static Map<String, Object> forumJson(Map<String, Object> item, Map<String, Object> me) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(item);
        out.remove("redeemed_by");
        out.remove("author_id");
        out.put("redeemed", cast3(item.get("redeemed_by")).contains(me.get("id")));
        String type = (String) item.get("type");
        return map(type.equals("markets") ? "forum_market" : type.equals("posts") ? "forum_post"
                : type.equals("special-offers") ? "offer" : "item", out);
    }

    private MockResponse invitations(Call c) {
        Map<String, Object> me = c.user();
        if (c.segments.length == 1 && c.method.equals("POST")) {
            Map<String, Object> b = c.body();
            OffsetDateTime from = required(date(str(b, "from")), "from");
            OffsetDateTime to = required(date(str(b, "to")), "to");
            if (!from.isBefore(to)) throw new HttpError(422, 422, "from must be before to");
            List<Map<String, Object>> guests = cast2(b.get("guests"));
            if (guests == null || guests.isEmpty()) throw new HttpError(422, 422, "at least one guest is required");
            for (Map<String, Object> g : guests) {
                if (str(g, "email") == null || !str(g, "email").contains("@")) throw new HttpError(422, 422, "every guest needs an e-mail");
            }
            Map<String, Object> invitation = map("id", store.nextId++, "host_id", me.get("id"), "from", iso(from), "to", iso(to),
                    "guests", guests, "language", str(b, "language"), "reception_uuid", str(b, "reception_uuid"),
                    "allow_parking", Boolean.TRUE.equals(b.get("allow_parking")), "status", "sent");
            store.invitations.add(invitation);
            return json(201, map("invitation", invitation));
        }
        if (c.segments.length == 1 && c.method.equals("GET")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> i : store.invitations) if (i.get("host_id").equals(me.get("id"))) mine.add(i);
            return json(200, page(c, "invitations", mine));
        }
        throw new HttpError(404, 404, "No route " + c.method + " /" + String.join("/", c.segments));
    }


    // ---------------------------------------------------------------- profile
    // PUT users/{id} (profile save), users/{uuid}/access-roles[/{role}] (GET, POST, DELETE),
    // users/{uuid}/notification-permissions[/{permission}] (GET, PUT {state}),
    // GET users/me/precall-elevators; a file uploaded with the form field user_id=<the signed-in
    // user's id> becomes that user's photo ("image" in users/me).

    /** Access roles by user id; Jana starts with the office role. */
    private final Map<Long, List<Map<String, Object>>> accessRoles = new HashMap<>();
    /** Notification permissions by user id, each {uuid, name, state}. */
    private final Map<Long, List<Map<String, Object>>> notificationPermissions = new HashMap<>();
    private static final Map<String, String> ROLE_NAMES = Map.of(
            "r0000001-0000-4000-8000-000000000001", "Office", "r0000001-0000-4000-8000-000000000002", "Parking");

    private List<Map<String, Object>> rolesOf(Map<String, Object> u) {
        return accessRoles.computeIfAbsent((Long) u.get("id"), id -> new ArrayList<>(id == 1L
                ? List.of(role("r0000001-0000-4000-8000-000000000001")) : List.of()));
    }

    /** A role with its name and the door group (destination) whose cards it lets in: a badge's cards carry it too. */
    private static Map<String, Object> role(String id) {
        return map("id", id, "name", ROLE_NAMES.get(id), "destination_id", id.endsWith("1") ? "dest-main-entrance" : "dest-garage");
    }

    private List<Map<String, Object>> permissionsOf(Map<String, Object> u) {
        return notificationPermissions.computeIfAbsent((Long) u.get("id"), id -> new ArrayList<>(List.of(
                map("uuid", "n0000001-0000-4000-8000-000000000001", "name", "special_offers", "state", false),
                map("uuid", "n0000001-0000-4000-8000-000000000002", "name", "events", "state", true))));
    }

    /** The signed-in user when the path names them (by id, uuid or "me"); 403 for anyone else. */
    private Map<String, Object> pathUser(Call c, String who) {
        Map<String, Object> me = c.user();
        if (who.equals("me") || who.equals(me.get("uuid")) || who.equals(String.valueOf(me.get("id")))) return me;
        throw new HttpError(403, 403, "Not your profile");
    }

    /** The profile routes under users/, or null for the other users/ routes. */
    private MockResponse profileRoute(Call c) {
        String[] p = c.segments;
        String m = c.method;
        if (p.length == 2 && m.equals("PUT") && !p[1].equals("me")) {
            Map<String, Object> me = pathUser(c, p[1]);
            Map<String, Object> changes = cast(required(c.body().get("user"), "user"));
            for (String key : new String[]{"first_name", "last_name", "phone"}) {
                if (changes.containsKey(key)) {
                    Object value = changes.get(key);
                    if (value == null || String.valueOf(value).trim().isEmpty()) {
                        throw new HttpError(422, 422, key + " must not be empty");
                    }
                    me.put(key, String.valueOf(value).trim());
                }
            }
            if (changes.get("building_id") != null) me.put("building_id", ((Number) changes.get("building_id")).longValue());
            return json(200, map("user", userJson(me)));
        }
        if (p.length == 3 && p[1].equals("me") && p[2].equals("precall-elevators") && m.equals("GET")) {
            Map<String, Object> me = c.user();
            return json(200, map("data", map("precall_elevators", Boolean.TRUE.equals(me.get("precall_elevators")))));
        }
        if (p.length >= 3 && p[2].equals("access-roles")) {
            List<Map<String, Object>> roles = rolesOf(pathUser(c, p[1]));
            if (p.length == 3 && m.equals("GET")) return json(200, roles);
            if (p.length == 4 && m.equals("POST")) {
                String name = found(ROLE_NAMES.get(p[3]), "access role");
                roles.removeIf(r -> r.get("id").equals(p[3]));
                roles.add(role(p[3]));
                return json(201, map());
            }
            if (p.length == 4 && m.equals("DELETE")) {
                found(roles.removeIf(r -> r.get("id").equals(p[3])) ? p[3] : null, "access role");
                return json(200, map());
            }
        }
        if (p.length >= 3 && p[2].equals("notification-permissions")) {
            List<Map<String, Object>> permissions = permissionsOf(pathUser(c, p[1]));
            if (p.length == 3 && m.equals("GET")) return json(200, map("notifications", permissions));
            if (p.length == 4 && m.equals("PUT")) {
                Map<String, Object> permission = found(byKey(permissions, "uuid", p[3]), "notification permission");
                permission.put("state", Boolean.TRUE.equals(required(c.body().get("state"), "state")));
                return json(200, map("notification", permission));
            }
        }
        return null;
    }

    private static Map<String, Object> byKey(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> item : list) {
            if (value.equals(item.get(key))) return item;
        }
        return null;
    }

    /** An upload tagged user_id=<id> (PhotoUploadWorker: "<category>_id") of the signed-in user becomes their photo. */
    private void attachUserPhoto(Call c, Map<String, Object> fields, Map<String, Object> image) {
        Object userId = fields.get("user_id");
        Map<String, Object> me = c.userOrNull();
        if (userId != null && me != null && String.valueOf(me.get("id")).equals(userId)) {
            me.put("image", image);
        }
    }

    // ---------------------------------------------------------------- JSON of the stored things

    private Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(u);
        out.put("company", u.get("company_id") == null ? null : store.companies.get((Long) u.get("company_id")));
        String first = (String) u.get("first_name");
        String last = (String) u.get("last_name");
        out.put("name", first == null ? u.get("email") : last == null ? first : first + " " + last);
        List<Map<String, Object>> agreements = new ArrayList<>();
        for (String type : store.agreements.keySet()) {
            agreements.add(map("type", type, "is_valid", store.accepted(u).contains(type)));
        }
        out.put("agreements", agreements);
        return out;
    }

    private static Map<String, Object> tokenJson(Session s) {
        return map("access_token", s.access, "refresh_token", s.refresh, "expires", s.expires.toString());
    }

    private static MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
                .setBody(JSON.serializeNulls().toJson(body));
    }

    private static MockResponse error(int status, int code, String message) {
        return json(status, map("code", code, "message", message, "user_message", message));
    }

    // ---------------------------------------------------------------- small helpers

    private static <T> T found(T value, String what) {
        if (value == null) throw new HttpError(404, 404, "No such " + what);
        return value;
    }

    private static <T> T required(T value, String what) {
        if (value == null) throw new HttpError(422, 422, what + " is required");
        return value;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new HttpError(404, 404, "No such id " + s);
        }
    }

    private static OffsetDateTime date(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(s);
        } catch (DateTimeParseException e) {
            try {
                return java.time.LocalDateTime.parse(s).atZone(ZoneId.of(BackendData.TIMEZONE)).toOffsetDateTime();
            } catch (DateTimeParseException e2) {
                try {
                    // a day (yyyy-MM-dd, as the app's list filters send it): its start in the site's zone
                    return java.time.LocalDate.parse(s).atStartOfDay(ZoneId.of(BackendData.TIMEZONE)).toOffsetDateTime();
                } catch (DateTimeParseException e3) {
                    throw new HttpError(422, 422, "Not a date: " + s);
                }
            }
        }
    }

    /** The end of a filter range: a day (yyyy-MM-dd) is included whole, so its end is the next day's start. */
    private static OffsetDateTime dateEnd(String s) {
        OffsetDateTime d = date(s);
        return d != null && s.length() == 10 ? d.plusDays(1) : d;
    }

    private static String iso(OffsetDateTime d) {
        return java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(d.withNano(0));
    }

    private static String str(Map<String, Object> body, String... keys) {
        for (String k : keys) {
            Object v = body.get(k);
            if (v != null) return v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
        }
        return null;
    }

    private static String attribute(String disposition, String name) {
        for (String part : disposition.split(";")) {
            String t = part.trim();
            if (t.startsWith(name + "=")) return t.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static Map<String, Object> byKey(List<Map<String, Object>> list, String id) {
        if (list != null) for (Map<String, Object> m : list) if (id.equals(m.get("id"))) return m;
        return null;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, long id) {
        for (Map<String, Object> m : list) if (Long.valueOf(id).equals(m.get("id"))) return m;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> cast3(Object o) {
        return (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cast2(Object o) {
        return (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** One request: its path below /api/, its caller's token. */
    private final class Call {
        final RecordedRequest request;
        final String method;
        final String[] segments;
        final String token;
        private final HttpUrl url;

        Call(RecordedRequest request) {
            this.request = request;
            this.method = request.getMethod();
            this.url = request.getRequestUrl();
            List<String> parts = new ArrayList<>(url.pathSegments());
            if (!parts.isEmpty() && parts.get(0).equals("api")) parts.remove(0);
            parts.removeIf(String::isEmpty);
            this.segments = parts.toArray(new String[0]);
            String auth = request.getHeader("Authorization");
            this.token = auth == null ? null : auth.trim().replaceFirst("(?i)^Bearer\\s+", "");
        }

        String query(String name) {
            return url.queryParameter(name);
        }

        Map<String, Object> body() {
            String text = request.getBody().clone().readUtf8();
            if (text.isEmpty()) return new HashMap<>();
            try {
                Object parsed = JSON.fromJson(text);
                if (parsed instanceof Map) return cast(parsed);
            } catch (IOException | RuntimeException ignored) {
                // falls through to the error below
            }
            throw new HttpError(400, 400, "JSON object expected");
        }

        /** The signed-in user of this request: 401 without a known token, 403 when it has expired. */
        Map<String, Object> user() {
            Session s = token == null ? null : store.sessions.get(token);
            if (s == null) throw new HttpError(401, 401, "Not signed in");
            if (s.expires.isBefore(Instant.now())) throw new HttpError(403, 403, "Access token expired");
            Map<String, Object> u = store.users.get(s.userId);
            if (u == null) throw new HttpError(401, 401, "Not signed in");
            return u;
        }

        Map<String, Object> userOrNull() {
            Session s = token == null ? null : store.sessions.get(token);
            return s == null ? null : store.users.get(s.userId);
        }
    }

    private static final class HttpError extends RuntimeException {
        final int status;
        final int code;

        HttpError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Session {
        final String access = "at-" + UUID.randomUUID();
        final String refresh = "rt-" + UUID.randomUUID();
        final long userId;
        Instant expires = Instant.now().plusSeconds(3600);

        Session(long userId) {
            this.userId = userId;
        }
    }

    static final class Challenge {
        final String code;
        int attemptsLeft = 3;

        Challenge(String code) {
            this.code = code;
        }
    }

    static final class Booking {
        final String id;
        final long userId;
        String assetId;
        String instanceId;
        OffsetDateTime from;
        OffsetDateTime to;
        Object participants;

        Booking(String id, long userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    static final class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** The backend's whole state. */
    static final class Store {
        final List<Map<String, Object>> sites = new ArrayList<>();
        final Map<String, String> siteTimezones = new HashMap<>();
        final Map<Long, Map<String, Object>> companies = new HashMap<>();
        final Map<Long, Map<String, Object>> users = new HashMap<>();
        final Map<Long, List<String>> acceptedAgreements = new HashMap<>();
        final Map<String, Map<String, Object>> agreements = new java.util.LinkedHashMap<>();
        final List<Map<String, Object>> customLinks = new ArrayList<>();
        final List<Map<String, Object>> tutorials = new ArrayList<>();
        final Map<String, Object> settings = new java.util.LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> widgets = new HashMap<>();
        final List<Map<String, Object>> contentBlocks = new ArrayList<>();
        final List<Map<String, Object>> assets = new ArrayList<>();
        final Map<String, List<Map<String, Object>>> instances = new HashMap<>();
        final Map<String, Booking> bookings = new java.util.LinkedHashMap<>();
        final Map<String, Session> sessions = new HashMap<>();
        final Map<String, Challenge> challenges = new HashMap<>();
        final Map<String, Long> externalAuths = new HashMap<>();
        /** Domains whose addresses may not sign in (a code request answers 422, code 123). */
        final java.util.Set<String> forbiddenDomains = new java.util.HashSet<>(List.of("disposable.example"));
        final Map<String, Map<String, Object>> devices = new HashMap<>();
        final Map<Long, StoredFile> files = new HashMap<>();
        final Map<Long, Map<String, Object>> products = new java.util.LinkedHashMap<>();
        final Map<Long, Map<String, Object>> reservations = new java.util.LinkedHashMap<>();
        final List<Map<String, Object>> cardFormats = new ArrayList<>();
        final Map<Long, List<Map<String, Object>>> badges = new HashMap<>();
        final List<Long> locations = new ArrayList<>();
        /** The buildings a report can be about, each with its locations under "children". */
        final List<Map<String, Object>> reportLocations = new ArrayList<>();
        final List<Map<String, Object>> notificationPermissions = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        final List<Map<String, Object>> forumItems = new ArrayList<>();
        final List<Map<String, Object>> events = new ArrayList<>();
        final List<Map<String, Object>> canteens = new ArrayList<>();
        /** Meals by canteen_id, each served on the listed days of the week (1 = Monday). */
        final List<Map<String, Object>> lunchMenus = new ArrayList<>();
        /** Lines near the building: first departure (minute of the day), headway and current delay. */
        final List<Map<String, Object>> transportLines = new ArrayList<>();
        final List<Map<String, Object>> invitations = new ArrayList<>();
        final Map<Long, Map<String, Object>> images = new HashMap<>();
        final Map<String, Map<String, Object>> siteAccessPhoto = new HashMap<>();
        final Map<Long, Map<String, Object>> accessPhotos = new HashMap<>();
        final Set<Long> accessRequests = new HashSet<>();
        final List<Map<String, Object>> cardProviders = new ArrayList<>();
        final Map<String, List<Map<String, Object>>> blacklistedDevices = new HashMap<>();
        /** Virtual cards each company (by uuid) may hand out; its users' virtual badges use them up. */
        final Map<String, Integer> cardAllowances = new HashMap<>();
        final List<Map<String, Object>> parkingLocations = new ArrayList<>();
        final List<Map<String, Object>> parkingSpots = new ArrayList<>();
        final Map<String, Integer> parkingAllowances = new HashMap<>();
        final Map<String, Map<String, Object>> parkingReservations = new java.util.LinkedHashMap<>();
        final Map<Long, List<Map<String, Object>>> licensePlates = new HashMap<>();
        final Map<String, Map<String, Object>> holders = new HashMap<>();
        final Map<String, String> holderTokens = new HashMap<>();
        final Map<String, Map<String, Object>> holderCards = new HashMap<>();
        final Map<String, Map<String, Object>> accessLevels = new java.util.LinkedHashMap<>();
        /** The building's guides; those marked onboarding are shown to new users. */
        final List<Map<String, Object>> guides = new ArrayList<>();
        /** Polls; GET polls lists the open ones. */
        final List<Map<String, Object>> polls = new ArrayList<>();
        final List<Map<String, Object>> galleryImages = new ArrayList<>();
        long nextId = 1000;

        Map<String, Object> forumItem(String type, long id) {
            for (Map<String, Object> f : forumItems) {
                if (type.equalsIgnoreCase((String) f.get("type")) && Long.valueOf(id).equals(f.get("id"))) return f;
            }
            return null;
        }

        Session openSession(long userId) {
            Session s = new Session(userId);
            sessions.put(s.access, s);
            return s;
        }

        Session byRefresh(String refresh) {
            for (Session s : sessions.values()) if (s.refresh.equals(refresh)) return s;
            return null;
        }

        Map<String, Object> userByEmail(String email) {
            for (Map<String, Object> u : users.values()) if (email.equalsIgnoreCase((String) u.get("email"))) return u;
            return null;
        }

        Map<String, Object> companyForEmail(String email) {
            String domain = email.substring(email.indexOf('@') + 1);
            for (Map<String, Object> c : companies.values()) if (domain.equalsIgnoreCase((String) c.get("email_domain"))) return c;
            return null;
        }

        List<String> accepted(Map<String, Object> user) {
            return acceptedAgreements.computeIfAbsent((Long) user.get("id"), k -> new ArrayList<>());
        }

        String assetOf(String instanceId) {
            for (Map.Entry<String, List<Map<String, Object>>> e : instances.entrySet()) {
                if (byKey(e.getValue(), instanceId) != null) return e.getKey();
            }
            return null;
        }

        Booking overlapping(String instanceId, OffsetDateTime from, OffsetDateTime to, String except) {
            for (Booking b : bookings.values()) {
                if (b.instanceId.equals(instanceId) && !b.id.equals(except) && b.from.isBefore(to) && b.to.isAfter(from)) return b;
            }
            return null;
        }

        Booking addBooking(long userId, String assetId, String instanceId, OffsetDateTime from, OffsetDateTime to, Object participants) {
            Booking b = new Booking("bk-" + nextId++, userId);
            b.assetId = assetId;
            b.instanceId = instanceId;
            b.from = from;
            b.to = to;
            b.participants = participants;
            bookings.put(b.id, b);
            return b;
        }
    }
}
