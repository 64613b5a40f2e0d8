/*
 * Robolectric tests for ChannelHandlerAdapter. The adapter picks its target from what it is built
 * with: a Bundle, a kind number with a helper object, a CodedSink, a MapHolder or a context. Its
 * methods then work on that target. The params helper turns alternating key/value strings into a
 * Bundle. Each test builds adapters through one constructor family and checks the returned values,
 * the thrown exceptions or the cast `target`.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.Security;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;

import org.conscrypt.Conscrypt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationKeysetProtoTest {

    /**
     * Pairs kv[0] with kv[1], kv[2] with kv[3] and so on. kv must hold an even count, since with
     * an odd one kv[i + 1] throws ArrayIndexOutOfBoundsException.
     */
    private static ChannelHandlerAdapter params(String... kv) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            bundle.putString(kv[i], kv[i + 1]);
        }
        return new ChannelHandlerAdapter(bundle);
    }

    @Test
    public void localizedStringsReadShortAndLongKeys() {
        // Resources come from the Robolectric application, and localization keys are looked up in
        // the "android" framework package, so "ok" resolves to the framework's "OK".
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String fw = "android";
        // Keys are mixed between the "gcm.n." and "gcm.notification." prefixes: lookups for
        // "gcm.n.b" must still find "gcm.notification.b_loc_key".
        ChannelHandlerAdapter p = params("gcm.n.t", "Hi", "gcm.notification.b_loc_key", "ok",
                "gcm.n.s_loc_key", "fileSizeSuffix", "gcm.n.s_loc_args", "[\"5\",\"kB\"]",
                "gcm.n.m_loc_key", "fileSizeSuffix", "gcm.n.m_loc_args", "[\"5\"]",
                "gcm.n.g_loc_key", "nope");
        assertEquals("Hi", p.getLocalizedString(res, fw, "gcm.n.t"));
        assertEquals("OK", p.getLocalizedString(res, fw, "gcm.n.b"));
        // fileSizeSuffix with args ["5","kB"] formats to "5 kB". The next case passes only ["5"]
        // and expects null rather than a formatting exception.
        assertEquals("5 kB", p.getLocalizedString(res, fw, "gcm.n.s"));
        assertNull(p.getLocalizedString(res, fw, "gcm.n.m"));
        // An unknown resource name and an absent key both give null.
        assertNull(p.getLocalizedString(res, fw, "gcm.n.g"));
        assertNull(p.getLocalizedString(res, fw, "gcm.n.x"));
    }

    @Test
    public void notificationValuesParseOrFallBackToNull() {
        ChannelHandlerAdapter good = params("gcm.notification.e", "1", "gcm.n.count", "42",
                "gcm.n.event_time", "1500", "gcm.n.vibrate_timings", "[0,200,100]",
                "gcm.n.light_settings", "[\"#00FF00\",100,200]",
                "google.c.a.c_id", "7", "from", "sender");
        assertTrue(ChannelHandlerAdapter.isNotification((Bundle) good.target));
        assertEquals(Integer.valueOf(42), good.getInteger("gcm.n.count"));
        assertEquals(Long.valueOf(1500), good.getEventTime());
        assertArrayEquals(new long[] {0, 200, 100}, good.getVibrateTimings());
        // The colour "#00FF00" parses with full alpha to 0xFF00FF00, followed by the on and off
        // times 100 and 200 unchanged.
        assertArrayEquals(new int[] {0xFF00FF00, 100, 200}, good.getLightSettings());
        Bundle analytics = good.getAnalyticsData();
        // Of the seven keys, only "from" and "google.c.a.c_id" reach the analytics bundle. TreeSet
        // sorts them so the string compare is order-independent.
        assertEquals("[from, google.c.a.c_id]", new TreeSet<>(analytics.keySet()).toString());

        // Each value here is malformed for its getter: "4.2" is not an int, "15.0" is not a long,
        // "[5]" has one timing and the light settings use black. Every getter must return null,
        // not throw.
        ChannelHandlerAdapter bad = params("gcm.n.e", "true", "gcm.n.count", "4.2",
                "gcm.notification.event_time", "15.0", "gcm.n.vibrate_timings", "[5]",
                "gcm.n.light_settings", "[\"#000000\",1,2]");
        assertFalse(ChannelHandlerAdapter.isNotification((Bundle) bad.target));
        assertNull(bad.getInteger("gcm.n.count"));
        assertNull(bad.getEventTime());
        assertNull(bad.getVibrateTimings());
        assertNull(bad.getLightSettings());
        assertNull(params("gcm.n.light_settings", "[\"nocolour\",1,2]").getLightSettings());
        // A null Bundle is rejected at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new ChannelHandlerAdapter((Bundle) null));
    }

    @Test
    public void addedKeysGetFreshIdsAndLeaveBuiltHandlesAlone() throws Exception {
        // Kind 9 wraps a builder over an empty Keyset, so no key id is present yet.
        ChannelHandlerAdapter keys = new ChannelHandlerAdapter(9, new KeysetMessageBuilder(new Keyset()));
        assertFalse(keys.hasKeyId(1));
        keys.addKeyToKeyset(new KeyTemplate(16, PrefixType.RAW));
        KeysetView first = keys.getKeysetHandle();
        KeysetKey a = (KeysetKey) first.keys.get(0);
        assertTrue(keys.hasKeyId(a.getKeyId()));
        assertFalse(keys.hasKeyId(a.getKeyId() + 1));
        keys.addKeyToKeyset(new KeyTemplate(32, PrefixType.TINK));
        // A template with UNKNOWN_PREFIX fails with GeneralSecurityException and adds nothing,
        // leaving two keys.
        assertThrows(GeneralSecurityException.class,
                () -> keys.addKeyToKeyset(new KeyTemplate(16, PrefixType.UNKNOWN_PREFIX)));
        KeysetView second = keys.getKeysetHandle();
        assertEquals(1, first.keys.size());
        assertEquals(2, second.keys.size());
        KeysetKey b = (KeysetKey) second.keys.get(1);
        assertNotEquals(a.getKeyId(), b.getKeyId());
        assertTrue(a.enabled && b.enabled);
        assertSame(PrefixType.RAW, a.prefixType);
        assertSame(PrefixType.TINK, b.prefixType);
        // The template's first number sets the key material length: 32 gives a 32-byte value.
        assertEquals(32, b.keyData.value.length);
    }

    @Test
    public void groupIsWrittenBetweenMatchingTags() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChannelHandlerAdapter sink = new ChannelHandlerAdapter(new CodedSink(out));
        // Field 20 is written as a group. The start tag is (20 << 3) | 3 = 163, a varint of 0xA3
        // 0x01. The end tag is (20 << 3) | 4 = 164, written as 0xA4 0x01. The writer callback
        // receives the adapter itself and writes the body byte 42 between the two tags.
        sink.writeField(20, new Keyset(), (message, writer) -> {
            assertSame(sink, writer);
            out.write(42);
        });
        assertArrayEquals(new byte[] {(byte) 0xA3, 1, 42, (byte) 0xA4, 1}, out.toByteArray());
        assertThrows(NullPointerException.class, () -> new ChannelHandlerAdapter((CodedSink) null));

        // Kind 3 with no argument builds a composite that tries GENERATED first and the fallback
        // factory second, in that order.
        CompositeInfoFactory composite = (CompositeInfoFactory) new ChannelHandlerAdapter(3).target;
        assertArrayEquals(new Object[] {BasicInfoFactory.GENERATED, ChannelHandlerAdapter.FALLBACK_INFO_FACTORY},
                composite.factories);
    }

    @Test
    public void queryParamsJoinWithSeparator() throws Exception {
        // LinkedHashMap keeps insertion order, so the joined text is deterministic.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", "x");
        StringBuilder text = new StringBuilder("?");
        ChannelHandlerAdapter joiner = new ChannelHandlerAdapter(17, new KeyValueJoiner("&"));
        // "&" goes only between pairs, with none before the first. The empty iterator at the next
        // call appends nothing.
        joiner.appendQueryParams(text, map.entrySet().iterator());
        joiner.appendQueryParams(text, Collections.emptyIterator());
        assertEquals("?a=1&b=x", text.toString());
    }

    @Test
    public void cipherComesFromPreferredProviderElseDefault() {
        ChannelHandlerAdapter ciphers = new ChannelHandlerAdapter(18, new CryptoEngine());
        // Conscrypt is registered under the name "GmsCore_OpenSSL". It is removed in finally
        // because the provider list is JVM-wide and would leak into other tests.
        Security.addProvider(Conscrypt.newProvider("GmsCore_OpenSSL"));
        try {
            Cipher aes = (Cipher) ciphers.getCipherInstance("AES/GCM/NoPadding");
            assertEquals("GmsCore_OpenSSL", aes.getProvider().getName());
            // Blowfish is not served by that provider, so the adapter falls back to the default
            // lookup. An unknown transformation surfaces as IllegalStateException.
            Cipher blowfish = (Cipher) ciphers.getCipherInstance("Blowfish");
            assertNotEquals("GmsCore_OpenSSL", blowfish.getProvider().getName());
            assertThrows(IllegalStateException.class, () -> ciphers.getCipherInstance("NoSuchCipher"));
        } finally {
            Security.removeProvider("GmsCore_OpenSSL");
        }
    }

    @Test
    public void plainConstructorsBuildTheirTargets() {
        // Kind 7 with no argument builds a Handler on the main looper that marks every sent
        // message asynchronous.
        Handler handler = (Handler) new ChannelHandlerAdapter(7).target;
        assertSame(Looper.getMainLooper(), handler.getLooper());
        Message message = Message.obtain();
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());

        // Kind 18 with no argument builds an access-ordered map: get("a") moves "a" behind "b",
        // giving [b, a].
        Map<String, Integer> ordered = (Map<String, Integer>) new ChannelHandlerAdapter(18).target;
        ordered.put("a", 1);
        ordered.put("b", 2);
        ordered.get("a");
        assertEquals("[b, a]", ordered.keySet().toString());

        MapHolder holder = new MapHolder();
        holder.entries = new HashMap<>(Collections.singletonMap("k", "v"));
        // The holder's map is copied into an unmodifiable snapshot. The later put on the holder is
        // not seen, and writing to the snapshot throws.
        Map snapshot = (Map) new ChannelHandlerAdapter(holder).target;
        holder.entries.put("later", "x");
        assertEquals(Collections.singletonMap("k", "v"), snapshot);
        assertThrows(UnsupportedOperationException.class, () -> snapshot.put("k", "w"));

        ContextHelper helper = (ContextHelper) new ChannelHandlerAdapter(RuntimeEnvironment.getApplication()).target;
        assertSame(RuntimeEnvironment.getApplication(), helper.context);
        // A context argument yields a ContextHelper holding that context with mode 1.
        assertEquals(1, helper.mode);
    }
}
