// Stand-in for the data of the app's REST backend (which cannot be had here): the small data set
// that BackendServer starts with. All of it lives in memory; nothing here is a reply, each reply is
// built by BackendServer from this state and the request.
package backend;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BackendData {

    static final String TIMEZONE = "Europe/Prague";
    static final String SIGNED_IN_EMAIL = "jana.novakova@parkview.example";
    /** The BioStar cloud's administrator account (its "login" endpoint). */
    static final String BIOSTAR_ADMIN = "admin@parkview.example";
    static final String BIOSTAR_ADMIN_PASSWORD = "biostar-admin-1";

    private BackendData() {
    }

    /** Fills an empty store with one site, its companies, the signed-in user and what they see. */
    static void seed(BackendServer.Store s) {
        s.sites.add(map("id", "5f0c1d2e-0000-4000-8000-000000000001", "name", "Parkview Offices", "is_default", true));
        s.sites.add(map("id", "5f0c1d2e-0000-4000-8000-000000000002", "name", "Parkview Garden", "is_default", false));
        s.siteTimezones.put("5f0c1d2e-0000-4000-8000-000000000001", TIMEZONE);
        s.siteTimezones.put("5f0c1d2e-0000-4000-8000-000000000002", TIMEZONE);

        s.companies.put(10L, map("id", 10L, "uuid", "c0a80001-0000-4000-8000-000000000010", "name", "Parkview Services",
                "email_domain", "parkview.example", "address", "Parkview 1, Praha", "sso", false,
                "type", "Facility management", "description", "Runs the building: reception, cleaning, parking.", "logo", map("title", "Parkview Services", "url", "https://www.vendor.example/parkview/logo.png")));
        s.companies.put(11L, map("id", 11L, "uuid", "c0a80001-0000-4000-8000-000000000011", "name", "Northwind Legal",
                "email_domain", "northwind.example", "address", "Parkview 1, Praha", "sso", true,
                "type", "Law firm", "description", "Commercial law, 3rd floor."));

        Map<String, Object> jana = map("id", 1L, "uuid", "a1b2c3d4-0000-4000-8000-000000000001", "email", SIGNED_IN_EMAIL,
                "first_name", "Jana", "last_name", "Novakova", "status", "VERIFIED", "language", "en", "company_id", 10L,
                "building_id", 100L, "location_id", 101L, "site_id", "5f0c1d2e-0000-4000-8000-000000000001",
                "permissions", map("access_allowed", true, "booking_allowed", true, "report_allowed", true, "community_allowed", true,
                        "reservations_allowed", true, "parking_allowed", true),
                "geofencing_token", "geo-1-parkview", "precall_elevators", true,
                "contact_link", "https://www.vendor.example/parkview/contacts");
        s.users.put(1L, jana);
        s.acceptedAgreements.put(1L, new ArrayList<>(List.of("terms", "privacy")));

        s.agreements.put("terms", map("id", 1L, "type", "terms", "version", 3, "title", "Terms and conditions",
                "text", "<p>Use of the Parkview app is subject to these terms.</p>",
                "markdown_text", "Use of the **Parkview** app is subject to these terms.",
                "accept_text", "Accept", "decline_text", "Decline"));
        s.agreements.put("privacy", map("id", 2L, "type", "privacy", "version", 2, "title", "Privacy policy",
                "text", "<p>We process your personal data to run the building.</p>",
                "markdown_text", "We process your personal data to run the building.",
                "popup_title", "Privacy policy updated", "popup_text", "Please read and accept the new privacy policy."));

        s.customLinks.add(map("id", 1L, "uuid", "11111111-0000-4000-8000-000000000001", "title", "Building rules",
                "url", "https://www.vendor.example/parkview/rules", "target_type", "site",
                "target_id", "5f0c1d2e-0000-4000-8000-000000000001"));
        s.customLinks.add(map("id", 2L, "uuid", "11111111-0000-4000-8000-000000000002", "title", "Canteen week menu",
                "url", "https://www.vendor.example/parkview/canteen", "target_type", "dashboard", "target_id", "MAINBOARD"));
        s.customLinks.add(map("id", 3L, "uuid", "11111111-0000-4000-8000-000000000003", "title", "Summer party tickets",
                "url", "https://www.vendor.example/parkview/party", "target_type", "event",
                "target_id", "e0e0e0e0-0000-4000-8000-000000000001"));

        s.tutorials.add(map("name", "dashboard", "enabled", true));
        s.tutorials.add(map("name", "access", "enabled", true));
        s.tutorials.add(map("name", "booking", "enabled", false));

        s.settings.putAll(map("access_enabled", true, "card_provider", "biostar", "site_user_keys", List.of("parkview-main"),
                "feedback_email", "feedback@parkview.example",
                "modules", map("access", map("enabled", true), "community", map("enabled", true, "posting_enabled", true),
                        "facility_reports", map("enabled", true), "guest_invitations", map("enabled", true),
                        "booking", map("enabled", true), "reservations", map("enabled", true),
                        "parking", map("enabled", true), "canteen", map("enabled", true),
                        "events", map("enabled", true), "polls", map("enabled", true),
                        "public_transport", map("enabled", true), "special_offers", map("enabled", true))));

        // Widgets as the app reads them: type = a WidgetType name, layout = a LayoutMode name,
        // position (higher first), title (content blocks are grouped under it).
        s.widgets.put("MAINBOARD", new ArrayList<>(List.of(
                map("type", "LUNCHMENU", "layout", "HORIZONTAL", "position", 10, "title", "Today's lunch"),
                map("type", "EVENTS", "layout", "HORIZONTAL", "position", 40, "title", "Events"),
                map("type", "CONTENT_BLOCK", "layout", "HORIZONTAL", "position", 20, "title", "info"),
                map("type", "BOOKINGS", "layout", "HORIZONTAL", "position", 30, "title", "My bookings"),
                map("type", "TRANSPORTS", "layout", "VERTICAL_FULL", "position", 25, "title", "Public transport"),
                map("type", "GALLERY", "layout", "VERTICAL_FULL", "position", 15, "title", "Gallery"),
                map("type", "NEWS", "layout", "HORIZONTAL", "position", 35, "title", "News"),
                map("type", "COMPANIES", "layout", "HORIZONTAL", "position", 5, "title", "Companies"))));
        s.widgets.put("AMENITIES", new ArrayList<>(List.of(
                map("type", "RESTAURANTS", "layout", "VERTICAL_FULL", "position", 20, "title", "Restaurants"),
                map("type", "BOOKING_ASSETS", "layout", "VERTICAL_FULL", "position", 10, "title", "Book a space"))));
        s.widgets.put("PROFILE", new ArrayList<>(List.of(
                map("type", "PROFILE", "layout", "HORIZONTAL", "position", 20, "title", "My profile"))));
        s.widgets.put("ABOUT", new ArrayList<>(List.of(
                map("type", "ABOUT_CONTACTS", "layout", "VERTICAL_FULL", "position", 30, "title", "Contacts"),
                map("type", "ABOUT_DOCUMENTS", "layout", "VERTICAL_FULL", "position", 20, "title", "Documents"),
                map("type", "ABOUT_GUIDES", "layout", "HORIZONTAL", "position", 10, "title", "Guides"))));
        s.contentBlocks.add(map("id", 1L, "uuid", "cb000000-0000-4000-8000-000000000001", "title", "Reception opening hours",
                "category", "info", "perex", "Reception is open 7:00-19:00.", "body", "On weekends call security.",
                "phone_number", "+420 200 000 000", "website", null, "email", "reception@parkview.example",
                "facebook", null, "dashboard", "MAINBOARD", "photos", List.of(), "attachments", List.of()));
        s.contentBlocks.add(map("id", 2L, "uuid", "cb000000-0000-4000-8000-000000000002", "title", "Bike room",
                "category", "amenities", "perex", "Secure bike parking in the basement.", "body", "Ask reception for a chip.",
                "phone_number", null, "website", null, "email", null, "facebook", null, "dashboard", "MAINBOARD",
                "photos", List.of(), "attachments", List.of()));

        s.assets.add(map("id", "as-desk", "name", "Hot desk, 3rd floor", "site_id", "5f0c1d2e-0000-4000-8000-000000000001",
                "location", map("id", 103L, "name", "3rd floor"), "tags", List.of(map("name", "desk"), map("name", "monitor")),
                "images", List.of(), "settings", map("time_constraints", map("default", map("range", map("from", "08:00", "to", "17:00"))))));
        s.assets.add(map("id", "as-room", "name", "Meeting room Vltava", "site_id", "5f0c1d2e-0000-4000-8000-000000000001",
                "location", map("id", 102L, "name", "2nd floor"), "tags", List.of(map("name", "room"), map("name", "projector")),
                "images", List.of(), "settings", map("time_constraints", map("default", map("range", map("from", "08:00", "to", "18:00"))))));
        s.assets.add(map("id", "as-park", "name", "Parking, level -1", "site_id", "5f0c1d2e-0000-4000-8000-000000000001",
                "location", map("id", 99L, "name", "Garage -1"), "tags", List.of(map("name", "parking")),
                "images", List.of(), "settings", map("time_constraints", map("default", map("range", map("from", "06:00", "to", "22:00"))))));
        s.instances.put("as-desk", new ArrayList<>(List.of(
                map("id", "in-desk-301", "name", "Desk 301", "tags", List.of(map("name", "monitor"))),
                map("id", "in-desk-302", "name", "Desk 302", "tags", List.of(map("name", "monitor"))),
                map("id", "in-desk-303", "name", "Desk 303", "tags", List.of()))));
        s.instances.put("as-room", new ArrayList<>(List.of(
                map("id", "in-room-vltava", "name", "Vltava (8 seats)", "tags", List.of(map("name", "projector"))))));
        s.instances.put("as-park", new ArrayList<>(List.of(
                map("id", "in-park-17", "name", "Spot 17", "tags", List.of()),
                map("id", "in-park-18", "name", "Spot 18", "tags", List.of(map("name", "ev-charger"))))));

        s.products.put(20L, map("id", 20L, "name", "Massage, 30 minutes", "description", "Relaxing back massage on the 1st floor.",
                "price", 450, "currency", "CZK", "capacity", 1, "frame_minutes", 30, "opens", "09:00", "closes", "17:00",
                "on_dashboard", true));
        s.products.put(21L, map("id", 21L, "name", "Car wash", "description", "Hand wash in the garage while you work.",
                "price", 600, "currency", "CZK", "capacity", 2, "frame_minutes", 60, "opens", "08:00", "closes", "16:00",
                "on_dashboard", false, "additional_info", "Your car's **make and colour**, so that we find it."));

        s.cardFormats.add(map("id", "cf-hid-mobile", "name", "Mobile badge", "type", "virtual", "provider", "hid",
                "code", "HID", "company_id", null, "description", "Phone as your badge", "bits", 26,
                "has_facility_code", true, "facility_code", 42, "facility_code_format", "decimal", "facility_code_min", 0,
                "facility_code_max", 255, "number_format", "decimal", "number_min", 1, "number_max", 65535,
                "is_default", true, "pin", map("length", 4, "required", false)));
        // the building's access system is BioStar (App's access provider key): its mobile credential
        s.cardFormats.add(map("id", "cf-biostar-mobile", "name", "BioStar mobile card", "type", "virtual", "provider", "biostar",
                "code", "BIOM", "company_id", null, "description", "Phone as your BioStar card", "bits", 32,
                "has_facility_code", false, "facility_code", null, "facility_code_format", null, "facility_code_min", null,
                "facility_code_max", null, "number_format", "decimal", "number_min", 1, "number_max", 99999999,
                "is_default", false, "pin", map("length", 4, "required", false)));
        s.cardFormats.add(map("id", "cf-plastic", "name", "Plastic card", "type", "plastic", "provider", "biostar",
                "code", "BIO", "company_id", "10", "description", "Card picked up at reception", "bits", 34,
                "has_facility_code", false, "facility_code", null, "facility_code_format", null, "facility_code_min", null,
                "facility_code_max", null, "number_format", "decimal", "number_min", 1, "number_max", 99999999,
                "is_default", false, "pin", map("length", 4, "required", true)));

        s.notificationPermissions.add(map("uuid", "np-news", "name", "News from the building", "state", true));
        s.notificationPermissions.add(map("uuid", "np-events", "name", "Events", "state", true));
        s.notificationPermissions.add(map("uuid", "np-offers", "name", "Special offers", "state", false));
        s.locations.addAll(List.of(99L, 100L, 101L, 102L, 103L));
        s.reportLocations.add(map("id", 100L, "name", "Parkview Offices", "type", "building", "children", List.of(
                map("id", 101L, "name", "Reception", "type", "floor"), map("id", 102L, "name", "2nd floor", "type", "floor"),
                map("id", 103L, "name", "3rd floor", "type", "floor"))));
        s.reportLocations.add(map("id", 99L, "name", "Garage -1", "type", "building", "children", List.of()));
        OffsetDateTime today = LocalDate.now(ZoneId.of(TIMEZONE)).atTime(18, 0).atZone(ZoneId.of(TIMEZONE)).toOffsetDateTime();
        s.events.add(map("id", 30L, "title", "Spring clean-up", "description", "Thanks to **all** who helped.",
                "date_from", iso(today.minusDays(40)), "date_to", iso(today.minusDays(40).plusHours(3)), "location", "Courtyard",
                "registered_by", new ArrayList<>(List.of(1L))));
        s.events.add(map("id", 31L, "title", "Summer party", "description", "Music, food and drinks on the **roof garden**.",
                "date_from", iso(today.plusDays(10)), "date_to", iso(today.plusDays(10).plusHours(5)), "location", "Roof garden",
                "registered_by", new ArrayList<>()));
        s.events.add(map("id", 32L, "title", "Yoga before work", "description", "Bring your own mat.",
                "date_from", iso(today.plusDays(3).minusHours(11)), "date_to", iso(today.plusDays(3).minusHours(10)), "location", "Gym, 1st floor",
                "registered_by", new ArrayList<>()));
        s.customLinks.add(map("id", 4L, "uuid", "11111111-0000-4000-8000-000000000004", "title", "Summer party menu",
                "url", "https://www.vendor.example/parkview/party-menu", "target_type", "event", "target_id", "31"));
        // the building's guides (about/guides), two of them shown to new users (onboarding) on the mainboard
        s.guides.add(map("id", 1L, "title", "Welcome to Parkview", "text", "Your phone opens the doors: see the access card.", "onboarding", true));
        s.guides.add(map("id", 2L, "title", "Book a desk", "text", "Desks and rooms are booked under Amenities.", "onboarding", true));
        s.guides.add(map("id", 3L, "title", "Waste sorting", "text", "Bins for paper and plastic are by the lifts.", "onboarding", false));
        s.widgets.get("MAINBOARD").add(map("type", "ONBOARDING", "layout", "HORIZONTAL", "position", 50, "title", "Welcome"));
        // the polls (polls): two open, one closed; the mainboard's POLLS carousel pages through the open ones
        s.polls.add(map("id", 1L, "question", "Should the roof garden open on Sundays?", "open", true));
        s.polls.add(map("id", 2L, "question", "Which cuisine for the summer party?", "open", true));
        s.polls.add(map("id", 3L, "question", "New coffee machine on the 2nd floor?", "open", false));
        s.widgets.get("MAINBOARD").add(map("type", "POLLS", "layout", "HORIZONTAL", "position", 5, "title", "Polls"));
        s.canteens.add(map("id", 1L, "name", "Parkview Bistro", "opening_hours", "11:00-14:30"));
        s.canteens.add(map("id", 2L, "name", "Garden Cafe", "opening_hours", "8:00-16:00"));
        List<Integer> everyDay = List.of(1, 2, 3, 4, 5, 6, 7);
        s.lunchMenus.add(map("id", 501L, "canteen_id", 1L, "days", everyDay, "title", "Lentil soup",
                "description", "With lemon and parsley", "price", 45.0, "images", List.of()));
        s.lunchMenus.add(map("id", 502L, "canteen_id", 1L, "days", List.of(1, 3, 5), "title", "Chicken schnitzel",
                "description", "Potato salad", "price", 159.0, "images", List.of()));
        s.lunchMenus.add(map("id", 503L, "canteen_id", 1L, "days", List.of(2, 4, 6, 7), "title", "Vegetable curry",
                "description", "Basmati rice", "price", 139.0, "images", List.of()));
        s.lunchMenus.add(map("id", 511L, "canteen_id", 2L, "days", List.of(1, 2, 3, 4, 5), "title", "Quiche of the day",
                "description", "Side salad", "price", 119.0, "images", List.of()));
        s.transportLines.add(map("id", 1L, "name", "22", "type", "tram", "direction", "Bila Hora", "first_minute", 4 * 60 + 30,
                "headway_minutes", 8, "delay", 0));
        s.transportLines.add(map("id", 2L, "name", "135", "type", "bus", "direction", "Florenc", "first_minute", 5 * 60,
                "headway_minutes", 15, "delay", 2));
        s.transportLines.add(map("id", 3L, "name", "A", "type", "metro", "direction", "Depo Hostivar", "first_minute", 5 * 60 + 2,
                "headway_minutes", 4, "delay", 0));
        s.galleryImages.add(map("title", "Lobby", "url", "https://www.vendor.example/parkview/gallery/lobby.jpg"));
        s.galleryImages.add(map("title", "Roof terrace", "url", "https://www.vendor.example/parkview/gallery/terrace.jpg"));
        s.forumItems.add(forumItem(1L, "news", "New bike room opens", "From Monday in the basement.", "Reception"));
        s.forumItems.add(forumItem(2L, "posts", "Lost keys on the 3rd floor", "Blue key ring.", "Petr Svoboda"));
        Map<String, Object> bike = forumItem(3L, "markets", "Selling a city bike", "Barely used, 4 000 CZK.", "Eva Dvorakova");
        bike.put("ended", false);
        s.forumItems.add(bike);
        s.forumItems.add(forumItem(4L, "special-offers", "10 % off at the cafe", "Show the app at the counter.", "Cafe Parkview"));
        s.widgets.get("MAINBOARD").add(map("type", "COMMUNITY", "layout", "HORIZONTAL", "position", 32, "title", "Community"));

        // access: the card providers, one blacklisted device, the sites' access-photo rule
        s.cardProviders.add(map("uuid", "cp000000-0000-4000-8000-000000000001", "name", "hid", "type", "virtual", "company_id", null));
        s.cardProviders.add(map("uuid", "cp000000-0000-4000-8000-000000000002", "name", "biostar", "type", "plastic", "company_id", "10"));
        s.blacklistedDevices.put("cp000000-0000-4000-8000-000000000001", new ArrayList<>(List.of(
                map("id", 1L, "type", "nfc", "device_id", "android-0000-lost-phone", "created_at", "2026-11-02T10:00:00+01:00"))));
        s.siteAccessPhoto.put("5f0c1d2e-0000-4000-8000-000000000001", map("mode", "required"));
        s.siteAccessPhoto.put("5f0c1d2e-0000-4000-8000-000000000002", map("mode", "optional"));
        s.cardAllowances.put("c0a80001-0000-4000-8000-000000000010", 5);
        s.cardAllowances.put("c0a80001-0000-4000-8000-000000000011", 2);

        // parking: two garage levels with their spots, the company's allowance, the user's plate
        s.parkingLocations.add(map("id", 99L, "uuid", "pl000000-0000-4000-8000-000000000099", "name", "Garage -1", "type", "garage",
                "children", List.of()));
        s.parkingLocations.add(map("id", 98L, "uuid", "pl000000-0000-4000-8000-000000000098", "name", "Garage -2", "type", "garage",
                "children", List.of()));
        String parkview = "c0a80001-0000-4000-8000-000000000010";
        String[][] spots = {{"17", "99"}, {"18", "99"}, {"19", "99"}, {"41", "98"}};
        for (String[] spot : spots) {
            s.parkingSpots.add(map("uuid", "sp000000-0000-4000-8000-0000000000" + spot[0], "number", spot[0],
                    "company_uuid", parkview, "location_id", Long.parseLong(spot[1])));
        }
        s.parkingAllowances.put(parkview, 3);
        s.licensePlates.put(1L, new ArrayList<>(List.of(map("id", "lp-1", "license_plate", "1AB 2345", "default", true))));

        // BioStar cloud: Jana's card holder, her card and its access levels (door groups of the site)
        s.holders.put("H-0001", map("holder_pw", "holder-pass-1", "user_id", 1L, "card_id", "C-0001", "fcm_token", null));
        s.accessLevels.put("AL-1", accessLevel("AL-1", "Main entrance", "dev-entrance", "BS2-ENTRANCE"));
        s.accessLevels.put("AL-2", accessLevel("AL-2", "Garage gate", "dev-garage", "BS2-GARAGE"));
        s.accessLevels.put("AL-3", accessLevel("AL-3", "Server room", "dev-server", "BS2-SERVER"));
        s.holderCards.put("C-0001", map("holder_id", "H-0001", "last_modified_at", 1764576000000L,
                "access_levels", new ArrayList<>(List.of("AL-1", "AL-2"))));

        // one booking of the signed-in user tomorrow morning, so the list is not empty at start
        OffsetDateTime from = LocalDate.now(ZoneId.of(TIMEZONE)).plusDays(1).atTime(9, 0)
                .atZone(ZoneId.of(TIMEZONE)).toOffsetDateTime();
        s.addBooking(1L, "as-desk", "in-desk-301", from, from.plusHours(8),
                map("users", List.of(map("user_name", "Jana Novakova", "owner", true))));
    }

    /** An access level as the BioStar cloud sends it (AccessManager.setAccessLevel reads these keys). */
    private static Map<String, Object> accessLevel(String id, String name, String deviceId, String serial) {
        return map("id", id, "name", name, "lastModifiedAt", 1764576000000L, "siteId", "5f0c1d2e-0000-4000-8000-000000000001",
                "weekLimitation", 0, "type", 1, "startDate", -1, "endDate", -1, "component", "DOOR",
                "devices", List.of(map("id", deviceId, "serial", serial, "model", "XP2-MDB", "name", name,
                        "timeZone", TIMEZONE, "devicePublicKey", "")),
                "weekSchedules", List.of(), "timeZones", List.of());
    }

    private static Map<String, Object> forumItem(long id, String type, String title, String description, String author) {
        return map("id", id, "type", type, "title", title, "description", description, "images", List.of(),
                "author_id", null, "author_name", author, "created_at", "2026-12-01T09:00:00+01:00",
                "comments", new ArrayList<>(), "redeemed_by", new ArrayList<>());
    }

    /** A mutable JSON object from alternating keys and values. */
    private static String iso(OffsetDateTime d) {
        return java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(d);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
