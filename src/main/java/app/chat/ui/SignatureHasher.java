/*
 * Derives a short hash from the app's package name and signing certificates. computeHash joins a
 * package name and a signature string, digests the UTF-8 bytes, and shortens the result to 11
 * Base64 characters. getSignatureHash reads this package's signatures from the PackageManager,
 * hashes each one, and formats the result; lookup failures are logged and the default string is
 * returned.
 */
package app.chat.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import strings.StringDecoder;

public class SignatureHasher extends ContextWrapper {
    public final static String TAG;

    static {
        StringDecoder.decode(-41761547827176L);
        TAG = SignatureHasher.class.getSimpleName();
    }


    public SignatureHasher(Context base) {
        super(base);
    }

    public static String computeHash(final String pkg, final String sig) {
        // The package name and signature are joined with a fixed separator before hashing.
        final String first = new StringBuilder(pkg).append(StringDecoder.decode(-39695668557800L)).append(sig).toString();
        try {
            final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(-39687078623208L));
            digest.update(first.getBytes(StandardCharsets.UTF_8));
            // Only the first 9 digest bytes are kept; 9 bytes encode to exactly 12 Base64
            // characters, so no padding is needed.
            final byte[] bytes = Arrays.copyOfRange(digest.digest(), 0, 9); // truncated hash
            final String second = Base64.encodeToString(bytes, Base64.NO_PADDING|Base64.NO_WRAP);
            // For example, 12 encoded characters cut to 11 keep the first 66 bits of the 72 that
            // were encoded.
            return second.substring(0, 11); // truncate base64 to 11 characters
        } catch (final NoSuchAlgorithmException e) {
            Log.e(TAG, StringDecoder.decode(-39652718884840L), e);
        }
        // Reached only when the digest algorithm is unavailable; callers must allow for a null
        // result.
        return null;
    }

    /**
     * Very simple signature hash utility.
     *
     *
     * @return the formatted, truncated base64-encoded app signature hash
     */
    public String getSignatureHash() {
        // Default returned when the lookup fails or no signature yields a hash.
        String hash = StringDecoder.decode(-39880352151528L);

        try {
            final String packageName = getPackageName();
            final PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Every signature is hashed in turn and each result overwrites the previous one, so
            // the last signature that hashes successfully decides the result.
            for (final Signature signature : info.signatures) {
                final String sig = signature.toCharsString();
                final String s = computeHash(packageName, sig);
                if (s != null) {
                    hash = String.format(StringDecoder.decode(-39876057184232L), s);
                }
            }
        } catch ( PackageManager.NameNotFoundException e ) {
            Log.e(TAG, StringDecoder.decode(-39863172282344L), e);
        }
        return hash;
    }
}
