/*
 * Checks that initializing the SDK with its foreground option asks the system to start
 * SupremaAcService. The test takes the start intent that Robolectric recorded and drives that
 * service through create and startCommand. Only then is the init callback expected to report
 * success. The service must also be in the foreground with a notification carrying the title and
 * text passed to init, on the channel "SUPREMA_FOREGROUND_SERVICE".
 */
package com.belrevo.android.libsupremaac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.card.KeyStoreStandIn;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts the SDK with its foreground service: the service comes up with the app's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupremaAcServiceTest {
    @Test
    public void initStartsTheForegroundServiceWithTheAppsNotification() {
        Application app = ApplicationProvider.getApplicationContext();
        KeyStoreStandIn.install();
        // Reuses the other test's reset, so the databases and the singleton are new here too.
        SupremaAcCardTest.freshSdk();
        AtomicBoolean ready = new AtomicBoolean();

        assertTrue(SupremaAc.getInstance().init(app, true, "Access", android.R.drawable.ic_lock_lock, "Card ready", ready::set));

        // Returns the next service start that Robolectric recorded, or null if none was made.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(SupremaAcService.class.getName(), started.getComponent().getClassName());
        // The service is built from the recorded intent and started with flags 0 and startId 1, as
        // the system would do.
        SupremaAcService service = Robolectric.buildService(SupremaAcService.class, started).create().startCommand(0, 1).get();

        // This is read only after startCommand, so success is reported during the service's start,
        // not by init alone.
        assertTrue("the service's start runs SDK init, which reports success", ready.get());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Access", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Card ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("SUPREMA_FOREGROUND_SERVICE", notification.getChannelId());
    }
}
