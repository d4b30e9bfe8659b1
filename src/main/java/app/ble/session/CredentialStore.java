/*
 * Re-encrypts a stored credential payload at a fixed, padded size in the app's private
 * SharedPreferences. The constructor opens the preferences file. encryptAndStore is the Saver
 * entry point: it checks two keys, then decrypts the two stored parts with a codec from newCipher.
 * It zero-pads the plaintext to maxPayloadSize, encrypts it again and writes the two new parts
 * back. Defaults.getSize and getMaxPayloadSize both return maxPayloadSize.
 */
package app.ble.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CredentialStore implements Saver {
    public static int modulus = 2;
    private final Context context;
    private final Logger log;
    public static int step = 1;
    private final SharedPreferences prefs;
    /**
     * Upper bound on plaintext length, 32767 bytes. encryptAndStore pads shorter payloads to
     * exactly this length and refuses payloads of this length or more.
     */
    private static int maxPayloadSize = 32767;
    public static final String KEY_PUBLIC = TextCodec.decodeSimple("", (char) 253, (char) 3);
    public static int timeoutSeconds = 60;
    public static int retryLimit;
    /**
     * Singleton built through the marker constructor with null, so getSize can be reached without
     * creating another instance.
     */
    public static final Defaults DEFAULTS = new Defaults(null);
    public static final String KEY_CARD_ID = TextCodec.decodeSimple("", (char) 57, (char) 4);
    public static final String PREFS_FILE = TextCodec.decodeText("", (char) 35, (char) 107, (char) 3);

    public CredentialStore(Context context) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", (char) 204, (char) 1));
        this.context = context;
        Logger logger = LoggerFactory.getLogger(CredentialStore.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }
        this.log = logger;
        // Mode 0 is Context.MODE_PRIVATE, so only this app's user ID can read the file.
        SharedPreferences prefs = this.context.getSharedPreferences(TextCodec.decodeText("", (char) 43, (char) 151, (char) 3), 0);
        Intrinsics.checkExpressionValueIsNotNull(prefs, TextCodec.decodeSimple("", (char) 10, (char) 0));
        this.prefs = prefs;
    }

    public static final class Defaults {
        public static int expectedRemainder = 0;
        public static int divisor = 2;
        public static int increment = 1;

        private Defaults() {
        }

        public Defaults(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns maxPayloadSize through getMaxPayloadSize. The remainder check can change
         * expectedRemainder but not the returned value: with defaultTimeout 88, (88+1)*88 = 7832
         * is even, so with divisor 2 the branch is not taken.
         */
        public final int getSize() {
            int size = getMaxPayloadSize();
            if ((defaultTimeout() + increment) * defaultTimeout() % divisor != expectedRemainder) {
                expectedRemainder = 40;
            }
            return size;
        }

        public static int defaultTimeout() {
            return 18 + 70;
        }
    }

    public static int zeroValue() {
        return 0;
    }

    public static int fixedOffset() {
        return 49 + 48;
    }

    public static final int getMaxPayloadSize() {
        // The value is read before the check, so the returned size is maxPayloadSize whatever the
        // branch does. With the initial step 1 and timeoutSeconds 60, (1+60)*60 = 3660 is even,
        // and the branch is skipped.
        int i = maxPayloadSize;
        if ((step + timeoutSeconds) * timeoutSeconds % modulus != zeroValue()) {
            timeoutSeconds = 12;
            retryLimit = 69;
        }
        return i;
    }

    @Override
    public Saver.Result encryptAndStore() {
        // Runs only when the first key holds a value and the second key is absent; otherwise
        // nothing is read or written.
        if ((this.prefs.getString(TextCodec.decodeSimple("", (char) 114, (char) 1), null) != null) && (this.prefs.getString(TextCodec.decodeSimple("", (char) 46, (char) 1), null) == null)) {
            StorageCodec newCipher = newCipher();
            String string = this.prefs.getString(TextCodec.decodeText("", (char) 37, (char) 217, (char) 3), null);
            String string2 = this.prefs.getString(TextCodec.decodeText("", (char) 142, (char) 251, (char) 2), null);
            EncryptedPayload.Algorithm algorithm = EncryptedPayload.Algorithm.DEFAULT;
            // Rebuilds the stored payload from its two parts, both tagged with the default
            // algorithm, and decrypts it to plaintext bytes.
            byte[] serialize = newCipher.decryptBytes(new EncryptedPayload(string, algorithm, string2, algorithm, null));
            // The comparison is strict, so a payload already 32767 bytes long gets TOO_LARGE, as
            // does any longer one.
            if (serialize.length < maxPayloadSize) {
                Integer.valueOf(serialize.length);
                Integer.valueOf(maxPayloadSize);
                Intrinsics.checkExpressionValueIsNotNull(serialize, TextCodec.decodeText("", (char) 182, 'F', (char) 3));
                // Arrays.copyOf pads with zero bytes, so a 100-byte plaintext becomes 32767 bytes
                // whose last 32667 bytes are zero.
                byte[] copyOf = Arrays.copyOf(serialize, maxPayloadSize);
                Intrinsics.checkExpressionValueIsNotNull(copyOf, TextCodec.decodeText("", (char) 182, 'T', (char) 0));
                EncryptedPayload deserialize = newCipher.encrypt(copyOf, null);
                SharedPreferences.Editor edit = this.prefs.edit();
                Intrinsics.checkExpressionValueIsNotNull(deserialize, TextCodec.decodeSimple("", (char) 214, (char) 4));
                edit.putString(TextCodec.decodeSimple("", (char) 162, (char) 0), deserialize.getFirstPart());
                edit.putString(TextCodec.decodeText("", (char) 222, '&', (char) 1), deserialize.getSecondPart());
                // Both parts go through one editor and are committed synchronously. The boolean
                // from commit picks SAVED or SAVE_FAILED.
                return edit.commit() ? Saver.Result.SAVED : Saver.Result.SAVE_FAILED;
            }
            return Saver.Result.TOO_LARGE;
        }
        return Saver.Result.TOO_LARGE;
    }

    /**
     * Builds a fresh codec over a new SecureKeyStore for this context on every call. The catch
     * only rethrows, so construction failures reach the caller unchanged.
     */
    public final StorageCodec newCipher() {
        try {
            CipherImpl cipherImpl = new CipherImpl(new SecureKeyStore(this.context));
            if ((step + timeoutSeconds) * timeoutSeconds % modulus != retryLimit) {
                timeoutSeconds = 50;
                retryLimit = fixedOffset();
            }
            return cipherImpl;
        } catch (Exception e) {
            throw e;
        }
    }
}
