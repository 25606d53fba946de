/*
 * Drives the card-emulation service with hand-built APDUs and checks its answers for the card the
 * SDK holds. Setup initialises the SDK, stores card data as Base64 JSON, turns keep-alive on,
 * creates the service and loads the cached card; a test that swaps the card data must load it
 * again. One test sends a select, a challenge carrying a modulus, base and public value, then an
 * authenticate, and decrypts the reply locally to compare with the card's packet. Another sends a
 * reader key and gathers the sealed card over several reads.
 */
package nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import app.access.AcCard;
import app.card.KeyStoreStandIn;

import com.belrevo.android.libsupremaac.SupremaAc;
import com.belrevo.android.libsupremaac.SupremaAcCardTest;
import com.belrevo.android.libsupremaac.nfc.AcNFCService;
import com.belrevo.android.libsupremaac.utils.ACExternalCore;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reader taps the phone: its APDUs reach the HCE service, which answers with the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NfcCardEmulationTest {
    static final byte[] OK = {(byte) 0x90, 0x00};
    static final byte[] ERROR = {0x6F, 0x00};
    /**
     * These are the modulus, base and private exponent of the test's own key pair. The challenge
     * sends G^X mod M as the public value, and X later unmasks the reply.
     */
    static final BigInteger M = BigInteger.valueOf(2147483647L), G = BigInteger.valueOf(16807), X = BigInteger.valueOf(98765);

    AcNFCService service;
    AcCard card;

    @Before
    public void tapReady() {
        Context context = ApplicationProvider.getApplicationContext();
        KeyStoreStandIn.install();
        SupremaAcCardTest.freshSdk();
        SupremaAc sdk = SupremaAc.getInstance();
        assertTrue(sdk.init(context));
        String json = "[{\"cardData\":{\"cardNumber\":\"00A1B2C3\",\"startDate\":1700000000,\"endDate\":1900000000,"
                + "\"refresh\":86400,\"formatCode\":\"26\",\"signature\":\"3045022100aa\",\"cardNumberBit\":32,\"encType\":\"0\"}}]";
        // Card data goes in only after init has succeeded, as Base64 of a JSON array holding one
        // card.
        sdk.setCardDataCustom(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        // Keep-alive lets the service answer with no activity in front; the third test turns it
        // off again.
        sdk.setNFCKeepAlive(true);
        service = Robolectric.buildService(AcNFCService.class).create().get();
        service.loadCachedCard();
        // The expected packet is built from the same card the SDK now holds.
        card = new AcCard(sdk.getAcCard()[0]);
    }

    /**
     * Builds a short APDU: CLA stays 0, followed by INS, P1, P2, a one-byte Lc and the data, with
     * no Le, so the data is limited to 255 bytes. apdu(0x82, 0, 0) gives 00 82 00 00 00.
     */
    static byte[] apdu(int ins, int p1, int p2, byte... data) {
        byte[] a = new byte[5 + data.length];
        a[1] = (byte) ins;
        a[2] = (byte) p1;
        a[3] = (byte) p2;
        a[4] = (byte) data.length;
        System.arraycopy(data, 0, a, 5, data.length);
        return a;
    }

    @Test
    public void selectChallengeAndAuthGiveTheSessionEncryptedCard() throws Exception {
        assertArrayEquals(OK, service.processCommandApdu(apdu(0xA4, 0x04, 0x00, (byte) 0xF0, (byte) 0x41, (byte) 0x43, (byte) 0x43), null));

        // The challenge words go little-endian, while the reply below is read in ByteBuffer's
        // default big-endian order.
        ByteBuffer challenge = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        challenge.putInt(M.intValue()).putInt(G.intValue()).putInt(G.modPow(X, M).intValue());
        assertArrayEquals(OK, service.processCommandApdu(apdu(0x84, 0x00, 0x00, challenge.array()), null));

        byte[] answer = service.processCommandApdu(apdu(0x82, 0x00, 0x00), null);
        assertArrayEquals("status word last", OK, Arrays.copyOfRange(answer, answer.length - 2, answer.length));
        // The reply's first 32 bytes are four pairs of 4-byte values read as unsigned. Each pair
        // gives one word of the 16-byte AES key as c2 times the inverse of c1^X mod M; with c1^X ≡
        // 5 and c2 ≡ 15, the word is 15·5⁻¹ = 3.
        ByteBuffer e = ByteBuffer.wrap(answer, 0, 32);
        ByteBuffer key = ByteBuffer.allocate(16);
        for (int k = 0; k < 4; k++) {
            BigInteger c1 = BigInteger.valueOf(e.getInt() & 0xffffffffL), c2 = BigInteger.valueOf(e.getInt() & 0xffffffffL);
            key.putInt(c2.multiply(c1.modPow(X, M).modInverse(M)).mod(M).intValue());
        }
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.array(), "AES"), new IvParameterSpec(new byte[16]));
        // The ciphertext sits between the key pairs and the status word. With no padding the
        // plaintext may run past the packet, so only its first packet.length bytes are compared.
        byte[] plain = aes.doFinal(Arrays.copyOfRange(answer, 32, answer.length - 2));
        byte[] packet = card.buildPacket();
        assertArrayEquals(packet, Arrays.copyOf(plain, packet.length));
    }

    @Test
    public void emptyOrShortApdusAreRefused() {
        assertArrayEquals(ERROR, service.processCommandApdu(new byte[0], null));
        assertArrayEquals(ERROR, service.processCommandApdu(new byte[] {0x00, (byte) 0xA4}, null));
    }

    @Test
    public void withoutKeepAliveOutsideAnActivityNothingIsSent() {
        // Turned off after setup, the flag still keeps even the select from being answered.
        SupremaAc.getInstance().setNFCKeepAlive(false);
        assertArrayEquals(ERROR, service.processCommandApdu(apdu(0xA4, 0x04, 0x00), null));
    }

    @Test
    public void eccReaderKeyGetsTheCardSealedForItInChunks() throws Exception {
        byte[] signature = new byte[48]; // a short-layout signature (20 bytes from [signature[3] - 16] and the last 20)
        Arrays.fill(signature, (byte) 21);
        String json = SupremaAcCardTest.CARD_JSON.replace("3045022100aa", Base64.encodeToString(signature, Base64.NO_WRAP));
        SupremaAc.getInstance().setCardDataCustom(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        service.loadCachedCard();
        byte[] readerPub = new byte[40], readerPrv = new byte[21], secret = new byte[20];
        ACExternalCore.getInstance().generateECCKey(readerPub, readerPrv);
        assertArrayEquals(OK, service.processCommandApdu(apdu(0xA4, 0x04, 0x00), null));
        assertArrayEquals(OK, service.processCommandApdu(apdu(0xDA, 0x11, 0x01, readerPub), null));

        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        byte[] chunk;
        // Each read returns a chunk that ends in a two-byte status. The loop keeps reading while
        // the first status byte is 0x62 and keeps each chunk's data without its status.
        do {
            chunk = service.processCommandApdu(apdu(0xCA, 0x12, 0x00), null);
            sealed.write(chunk, 0, chunk.length - 2);
        } while (chunk[chunk.length - 2] == 0x62);
        assertArrayEquals(OK, Arrays.copyOfRange(chunk, chunk.length - 2, chunk.length));

        byte[] plain = apb.BleScanConnectTest.open(sealed.toByteArray(), 40, readerPrv, secret);
        // The opened packet holds the card number's length at index 4 and the number from index 5,
        // followed by a byte giving the signature length.
        assertTrue(new String(plain, 5, plain[4]).startsWith("00A1B2C3"));
        assertEquals("signature length", 40, plain[5 + plain[4]]);
    }
}
