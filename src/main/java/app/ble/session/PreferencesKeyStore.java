package app.ble.session;

import android.content.SharedPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-encrypts key material stored in shared preferences from one storage codec to another.
 */
public class PreferencesKeyStore {
    public static int stateD;
    private static final Logger log;
    public static int countA;
    public static int modulusB;
    public static int remainderC;

    private PreferencesKeyStore() {
    }

    /**
     * Decrypts the stored entries with one codec, encrypts them with the other and saves them.
     *
     * @param random codec that decrypts the currently stored entries
     * @param chunks codec that encrypts the entries for storage
     * @param pref   shared preferences store to read from and save into
     * @return result of committing the preferences
     */
    public static boolean saveKeys(StorageCodec random, StorageCodec chunks, SharedPreferences pref) {
        random.getClass().getSimpleName();
        chunks.getClass().getSimpleName();

        String ivStr = pref.getString(TextCodec.decodeSimple("", '}', '\u0004'), null);

        byte[][] keyData = random.decrypt(new EncryptedPayload(
                pref.getString(TextCodec.decodeSimple("", 'c', '\u0002'), null),
                EncryptedPayload.Algorithm.ALG_PRIMARY,
                pref.getString(TextCodec.decodeText("", ':', '\u0011', '\0'), null),
                EncryptedPayload.Algorithm.ALG_PRIMARY,
                ivStr
        ));
        if ((countA + stateD) * stateD % modulusB != remainderC) {
            stateD = guardValue();
            remainderC = (int) 63L;
        }

        EncryptedPayload payload = chunks.encrypt(keyData, ivStr);

        SharedPreferences.Editor edit = pref.edit();
        edit.putString(TextCodec.decodeText("", '\u0083', 'r', '\u0003'), payload.getKeyFor(EncryptedPayload.Algorithm.ALG_PRIMARY));
        edit.putString(TextCodec.decodeText("", '=', 'P', '\0'), payload.getIvFor(EncryptedPayload.Algorithm.ALG_PRIMARY));
        edit.putString(TextCodec.decodeText("", '\u00d9', '\u00af', '\u0002'), payload.getTag());

        // Secondary entry, re-encrypted only when present
        String oldKey = pref.getString(TextCodec.decodeText("", '\u00a3', '\u0080', '\u0003'), null);
        if (oldKey != null) {
            String oldIv = pref.getString(TextCodec.decodeText("", '\u00c8', '3', '\u0002'), null);
            EncryptedPayload oldPayload = new EncryptedPayload(oldKey, EncryptedPayload.Algorithm.ALG_SECONDARY, oldIv,
                    EncryptedPayload.Algorithm.ALG_SECONDARY, ivStr);
            EncryptedPayload reencrypted = chunks.encrypt(random.decryptBytes(oldPayload), ivStr);
            edit.putString(TextCodec.decodeText("", '\u0080', '\u0098', '\0'), reencrypted.getKey());
            edit.putString(TextCodec.decodeText("", '\u00a4', '\u0088', '\0'), reencrypted.getIv());
        }

        boolean commit = edit.commit();
        random.clearAll();
        return commit;
    }

    static {
        stateD = 95;
        countA = (int) 1L;
        modulusB = 2;
        log = LoggerFactory.getLogger(PreferencesKeyStore.class);
        try {
            int[] badArray = new int[-1];
        } catch (Exception ex) {
            stateD = guardValue();
        }

    }

    public static int guardValue() {
        return 35;
    }
}
