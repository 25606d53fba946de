/*
 * Robolectric tests of the SupremaAc singleton, each on a newly built instance. startSdk installs
 * KeyStoreStandIn, swaps both Room databases for empty in-memory ones, clears the singleton and
 * initializes a new one, so no card or timestamp carries over between tests. One test stores a
 * card, reads it back, follows it into the NFC service and removes it. The other checks that three
 * kinds of per-site timestamp are kept separately.
 */
package com.belrevo.android.libsupremaac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import app.access.AcCard;
import app.card.KeyStoreStandIn;
import app.device.LocalStore;

import com.belrevo.android.libsupremaac.db.room.AppDatabase;
import com.belrevo.android.libsupremaac.db.room.IntelligentDatabase;
import com.belrevo.android.libsupremaac.nfc.AcNFCService;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts the SDK, hands it the card (as AccessSdkManager.setupEndpoint does), uses it over NFC and removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupremaAcCardTest {
    /**
     * A one-element JSON array whose cardData holds the card number that the test expects back in
     * the CARD_DATA field.
     */
    public static final String CARD_JSON = "[{\"cardData\":{\"cardNumber\":\"00A1B2C3\",\"startDate\":1700000000,"
            + "\"endDate\":1900000000,\"refresh\":86400,\"formatCode\":\"26\",\"signature\":\"3045022100aa\","
            + "\"cardNumberBit\":32,\"encType\":\"0\"}}]";

    /**
     * Reassigned in startSdk before each test, so it always refers to the instance created for
     * that test.
     */
    SupremaAc sdk;

    /** The vendor SDK as in a new process: empty in-memory databases and no SupremaAc yet (its init makes one). */
    public static void freshSdk() {
        Context context = ApplicationProvider.getApplicationContext();
        // Both static database holders get new in-memory Room databases, which disappear with the
        // test process and start empty.
        IntelligentDatabase.instance = Room.inMemoryDatabaseBuilder(context, IntelligentDatabase.class).build();
        AppDatabase.INSTANCE = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).build();
        // Clearing the singleton makes the next getInstance create a new object instead of reusing
        // one from an earlier test.
        SupremaAc.mSupremaAc = null;
    }

    @Before
    public void startSdk() {
        Context context = ApplicationProvider.getApplicationContext();
        // Installed before freshSdk and init, so the new SDK instance is created and initialized
        // after it.
        KeyStoreStandIn.install();
        freshSdk();
        sdk = SupremaAc.getInstance();
        AtomicBoolean ready = new AtomicBoolean();
        // init must return true. ready::set records the flag passed to the init callback.
        assertTrue(sdk.init(context, ready::set));
        // This is checked right after init returns, with no waiting, so the callback must already
        // have run with true.
        assertTrue("InitCallback.onInit(true)", ready.get());
    }

    @Test
    public void customCardIsStoredSelectedForNfcAndRemoved() {
        // NO_WRAP keeps the base64 on one line.
        sdk.setCardDataCustom(Base64.encodeToString(CARD_JSON.getBytes(), Base64.NO_WRAP));

        HashMap[] stored = sdk.getAcCard();
        assertNotNull(stored);
        // The first map in the array is the card just set.
        AcCard card = new AcCard(stored[0]);
        assertEquals("00A1B2C3", card.getField("CARD_DATA"));
        assertEquals("0", card.getField("CARD_TYPE"));
        assertTrue(sdk.checkCard());

        // loadCachedCard fills the static AcNFCService.cachedCard. Comparing built packets byte
        // for byte shows that the NFC path uses the stored card.
        AcNFCService.getInstance().loadCachedCard();
        assertArrayEquals("the NFC path uses the card given", card.buildPacket(), AcNFCService.cachedCard.buildPacket());

        sdk.removeAcCard();
        // After removal getAcCard gives null, not an empty array.
        assertNull(sdk.getAcCard());
        assertFalse(LocalStore.getInstance().hasMapsType1());
    }

    @Test
    public void siteTemplateAndUserTemplateVersionsAreKeptApart() {
        // Each kind gets a different value (5, 7, 9). If two kinds shared storage, one of the
        // checks below would fail, because for each kind the stored value must report false and
        // one more must report true.
        sdk.setSiteTimestamp("s1", 5);
        sdk.setTemplateTimestamp("s1", 7);
        sdk.setUserTemplateTimestamp("s1", 9);
        assertFalse(sdk.isUpdateSite("s1", 5));
        assertTrue(sdk.isUpdateSite("s1", 6));
        assertFalse(sdk.isUpdateTemplate("s1", 7));
        assertTrue(sdk.isUpdateTemplate("s1", 8));
        assertFalse(sdk.isUpdateUserTemplate("s1", 9));
        assertTrue(sdk.isUpdateUserTemplate("s1", 10));
        assertTrue(sdk.hasUserTemplate("s1"));
    }
}
