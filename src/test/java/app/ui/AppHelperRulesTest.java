/*
 * Checks four AppHelper rules under Robolectric: time labels for chat messages, image and message
 * addresses that take a host from remote-config lists, a UUID added to request addresses, and the
 * bounds of randomInt. AppHelper.remoteConfig is a static field, so each test sets the config it
 * needs, and reset clears it after every test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static strings.StringDecoder.decode;

import com.telnemex.mychat.R;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of app.ui.AppHelper the E/ jobs rest on, where they run under the string stand-in. The
 * preference coding (encodeForPrefs, decodeStoredValue) and the digests (hashString, hashBytesHex)
 * name a charset or algorithm by a hidden string and give their fallback values, so are not tested.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHelperRulesTest {

    /**
     * Runs after every test, because a config left in the static field by one test would be seen
     * by the next.
     */
    @After
    public void reset() {
        AppHelper.remoteConfig = null;
    }

    @Test
    public void chatTimeTellsTodayYesterdayAndOlderApart() {
        String yesterdayWord = RuntimeEnvironment.getApplication().getString(R.string.yesterday);
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // yearStart is true on day 1 or 2 of the year, when now minus one or two days falls in the
        // previous year; the yesterday and older checks below run only when it is false.
        boolean yearStart = cal.get(java.util.Calendar.DAY_OF_YEAR) <= 2;
        String today = AppHelper.formatChatTime(now);
        assertFalse(today.startsWith(yesterdayWord));
        if (!yearStart) {
            assertTrue(AppHelper.formatChatTime(now - day).startsWith(yesterdayWord));
            String older = AppHelper.formatChatTime(now - 2 * day);
            assertFalse(older.startsWith(yesterdayWord));
            assertNotEquals(today, older);
        }
    }

    @Test
    public void imageAddressesTakeAHostFromTheConfigOrTheFallback() throws Exception {
        // The same two-host list goes under four config keys, so whichever key a builder reads, it
        // draws from these two hosts.
        JSONArray hosts = new JSONArray().put("https://a.test/").put("https://b.test/");
        AppHelper.remoteConfig = new JSONObject()
                .put(decode(-126449712969704L), hosts).put(decode(-124186265204712L), hosts)
                .put(decode(-123954336970728L), hosts).put(decode(-123907092330472L), hosts);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            String card = AppHelper.buildRandomizedText(12, "p3");
            assertTrue(card, card.endsWith(12 + decode(-126642986498024L) + "p3"));
            seen.add(card.substring(0, 15));
            assertTrue(AppHelper.buildRandomMessage(7, "x").startsWith("https://"));
        }
        // Both hosts must turn up across the 60 draws, so a builder that always took the first
        // entry would fail here.
        assertEquals("both hosts are drawn", 2, seen.size());

        // An empty config has none of the host keys, so both builders must start with their own
        // fallback prefixes.
        AppHelper.remoteConfig = new JSONObject();
        assertTrue(AppHelper.buildRandomizedText(12, "p3").startsWith(decode(-124121840695272L) + 12));
        assertTrue(AppHelper.buildRandomMessage(7, "x").startsWith(decode(-123859847690216L)));
    }

    @Test
    public void requestAddressGetsAUuidAfterTheRightSeparator() {
        String plain = AppHelper.appendRandomUuid("https://h.test/api");
        // The tail is whatever follows the address and one decoded separator. Parsing it with
        // UUID.fromString and printing it again gives the same text only for a canonical lowercase
        // UUID.
        String tail = plain.substring(("https://h.test/api" + decode(-126999468783592L)).length());
        assertEquals(tail, UUID.fromString(tail).toString());
        // When the address already contains this decoded mark, the UUID must follow a different
        // decoded separator.
        String withMark = "https://h.test/api" + decode(-127008058718184L) + "a=1";
        assertTrue(AppHelper.appendRandomUuid(withMark).startsWith(withMark + decode(-126960814077928L)));
        // Two calls on the same address must differ, so a fresh UUID is drawn on every call.
        assertNotEquals(plain, AppHelper.appendRandomUuid("https://h.test/api"));
    }

    @Test
    public void randomIntCoversBothBoundsAndNothingElse() {
        Set<Integer> seen = new HashSet<>();
        // 200 draws over 2 to 3. The expected set {2, 3} makes both bounds inclusive and rules out
        // any other value.
        for (int i = 0; i < 200; i++) seen.add(AppHelper.randomInt(2, 3));
        assertEquals(Set.of(2, 3), seen);
    }
}
