package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static strings.StringDecoder.decode;

import org.junit.Test;

/**
 * Rules of the request envelope that run under the string stand-in. encode/decodeString name their
 * charset, computeSignature/hashString and SignatureHasher their digest, by hidden strings.
 */
public class EnvelopeRulesTest {
    @Test
    public void swapCaseIsItsOwnInverseAndUniqueIdsGetTheirSeparatorAndAFreshUuid() {
        assertEquals("AgK=", AppHelper.swapCase("aGk="));
        assertEquals("aB3+/=\n", AppHelper.swapCase(AppHelper.swapCase("aB3+/=\n")));

        String plain = AppHelper.createUniqueId("base");
        assertTrue(plain.startsWith("base" + decode(-5778311821288L)));
        assertEquals(("base" + decode(-5778311821288L)).length() + 36, plain.length());
        String marked = "base" + decode(-5786901755880L);
        assertTrue(AppHelper.createUniqueId(marked).startsWith(marked + decode(-5739657115624L)));
        assertNotEquals(plain, AppHelper.createUniqueId("base"));
    }
}
