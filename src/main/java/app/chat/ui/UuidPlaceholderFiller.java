/*
 * Replaces three fixed placeholder tokens in a message: two with values derived from fresh random
 * UUIDs, and the third with the filler's replacement string.
 */
package app.chat.ui;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.UUID;

import org.json.JSONObject;

import strings.StringDecoder;

public class UuidPlaceholderFiller {
    public Context context;
    public JSONObject json;
    public CountDownTimer timer;
    /**
     * Text that the third placeholder token is replaced with; callers can reassign it.
     */
    public String replacement = StringDecoder.decode(-20986791016424L);

    /**
     * Each replace call builds its value once, so every copy of a token in the message gets the
     * same value. A UUID string has the form 8-4-4-4-12, so its first 12 characters are 8 hex
     * digits, a dash and 3 more hex digits.
     */
    public static String fillUuidPlaceholders(UuidPlaceholderFiller filler, String message) {
        return message
                .replace(StringDecoder.decode(-20978201081832L), UUID.randomUUID().toString().replace(StringDecoder.decode(-20918071539688L), StringDecoder.decode(-20909481605096L)))
                .replace(StringDecoder.decode(-20905186637800L), UUID.randomUUID().toString().substring(0, 12).replace(StringDecoder.decode(-18641738872808L), StringDecoder.decode(-18633148938216L)) + StringDecoder.decode(-18628853970920L))
                .replace(StringDecoder.decode(-18581609330664L), filler.replacement);
    }
}
