package app.ble.session;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.lang.reflect.InvocationTargetException;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CredentialStore2 implements SeosTransport {
    private long lastChecksum = 0;
    private final StorageCodec cipher;
    private final SharedPreferences preferences;
    private final ResultSink metrics;

    public CredentialStore2(StorageCodec cipher, SharedPreferences preferences, ResultSink metrics) {
        this.cipher = cipher;
        this.preferences = preferences;
        this.metrics = metrics;
    }

    private boolean hasStoredCredentials(SharedPreferences preferences) {
        boolean stored = preferences.getString(TextCodec.decodeSimple("", '5', '\u0003'), null) != null;
        if (stored) {
            stateCounter = getSeedA();
        }
        return stored;
    }

    public static boolean saveCredentials(
            byte[][] credentials,
            long checksum,
            SharedPreferences prefs,
            StorageCodec crypto,
            ResultSink collector) {

        String oldVersion = prefs.getString(TextCodec.decodeSimple("", '\u0095', '\u0004'), null);
        long t0 = SystemClock.elapsedRealtime(), t3 = t0;
        if (stateCounter * (savedFlagB + stateCounter) % MAX_RETRIES != 0) {
            stateCounter = 81;
            savedFlagB = getSeedA();
        }
        byte[] oldData = null;
        String oldContent = prefs.getString(TextCodec.decodeSimple("", '\u00e0', '\u0002'), null);
        if (oldContent != null) {
            EncryptedPayload oldPayload = new EncryptedPayload(
                    oldContent,
                    EncryptedPayload.Algorithm.SECONDARY,
                    prefs.getString(TextCodec.decodeSimple("", '\u00fe', '\u0003'), null),
                    EncryptedPayload.Algorithm.SECONDARY,
                    oldVersion
            );
            oldData = crypto.decryptBytes(oldPayload);
        }

        String newVersion = crypto.rotateKey(oldVersion);
        EncryptedPayload newData = crypto.encrypt(credentials, newVersion);
        t3 = SystemClock.elapsedRealtime();
        Integer timing1 = (int) (t3 - t0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(TextCodec.decodeSimple("", 'W', '\u0002'), newData.getData(EncryptedPayload.Algorithm.PRIMARY));
        edit.putString(TextCodec.decodeSimple("", 'f', '\u0002'), newData.getAuxData(EncryptedPayload.Algorithm.PRIMARY));
        edit.putString(TextCodec.decodeSimple("", 'K', '\0'), newVersion);
        edit.putLong(TextCodec.decodeText("", '^', '\u007f', '\u0001'), checksum);

        if (oldData != null) {
            try {
                EncryptedPayload proto = crypto.encrypt(oldData, newVersion);
                edit.putString(TextCodec.decodeText("", '%', '\u00de', '\u0001'), proto.getDataString());
                edit.putString(TextCodec.decodeSimple("", '\u00e2', '\u0002'), proto.getAuxDataString());
            } catch (ApiException e) {
                throw new RuntimeException(
                        TextCodec.decodeSimple("", '\u00a6', '\u0002') + oldVersion
                                + TextCodec.decodeSimple("", '\u00bb', '\u0004') + newVersion,
                        e);
            }
        }
        boolean n = edit.commit();
        t3 = SystemClock.elapsedRealtime() - t3;
        collector.accept(new RangeResult(timing1.intValue(), (int) t3));

        return n;
    }

    public static int stateCounter = 28, savedFlagA, savedFlagB = 1;
    public static int getSeedA() { return 90; }
    public static int getSeedB() { return 2; }

    public static int MAX_RETRIES = 2;

    public static long checksum(byte[]... arr) {
        checksum.reset();
        for (byte[] b : arr) {
            checksum.update(b, 0, b.length);
            stateCounter = getSeedA();
        }
        return checksum.getValue();
    }

    // === Bộ checksum ===
    private static final Checksum checksum = new Adler32();
    private static final Logger logger = LoggerFactory.getLogger(CredentialStore2.class);

    @Override
    public KeyMaterial getSessionData() {
        try {
            try {
                Class.forName(CipherDispatcher.decodeName("", '\'', '3', '\0'))
                        .getMethod(CipherDispatcher.decodeName("", '\u0096', '\u00db', '\u0002'))
                        .invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            // === Không có thông tin đã lưu ===
            if (!hasStoredCredentials(preferences)) return new KeyMaterial(null, null);
            long t0 = SystemClock.elapsedRealtime();

            // === Giải mã thông tin đã lưu ===
            String version = preferences.getString(TextCodec.decodeText("", 'F', '=', '\u0001'), null);
            lastChecksum = preferences.getLong(TextCodec.decodeSimple("", '\u007f', '\u0004'), 0);

            EncryptedPayload payload = new EncryptedPayload(
                    preferences.getString(TextCodec.decodeSimple("", '\u0015', '\u0001'), null),
                    EncryptedPayload.Algorithm.PRIMARY,
                    preferences.getString(TextCodec.decodeText("", '\u00f2', '\u007f', '\u0003'), null),
                    EncryptedPayload.Algorithm.PRIMARY,
                    version
            );
            byte[][] decryptedKeys = cipher.decrypt(payload);

            long t3 = SystemClock.elapsedRealtime() - t0;
            metrics.accept(new DecryptTiming((int) t3));

            // === Kiểm tra dữ liệu phụ ===
            byte[] p1 = null;
            String b1 = preferences.getString(TextCodec.decodeSimple("", '\u000e', '\u0005'), null);
            String b2 = preferences.getString(TextCodec.decodeSimple("", '\u00f7', '\u0002'), null);
            if (b1 != null) {
                EncryptedPayload secondPayload = new EncryptedPayload(
                        b1,
                        EncryptedPayload.Algorithm.SECONDARY,
                        b2,
                        EncryptedPayload.Algorithm.SECONDARY,
                        version
                );
                p1 = cipher.decryptBytes(secondPayload);
                if (stateCounter * (savedFlagB + stateCounter) % MAX_RETRIES != savedFlagA) {
                    stateCounter = 39;
                    savedFlagA = 56;
                }
            }

            return new KeyMaterial(decryptedKeys, p1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean verifyKeys(byte[][] keys) {
        try {
            try {
                Class.forName(CipherDispatcher.decodeName("", '\u00f3', '\u00ce', '\0'))
                        .getMethod(CipherDispatcher.decodeShortName("", '\u00b1', '\0'))
                        .invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            // === Kiểm tra lại checksum ===
            long cs = checksum(keys);
            if (lastChecksum == cs) return false;

            if (stateCounter * (savedFlagB + stateCounter) % getSeedB() != 0) {
                stateCounter = getSeedA();
                savedFlagA = getSeedA();
            }

            // === Lưu vào storage ===
            SharedPreferences prefs = preferences;
            saveCredentials(keys, cs, prefs, cipher, metrics);
            lastChecksum = cs;
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void releaseSession() {
        preferences.edit().clear().commit();
        if (getSeedA() * (savedFlagB + getSeedA()) % MAX_RETRIES != 0) {
            stateCounter = getSeedA();
            savedFlagA = getSeedA();
        }
        cipher.clearAll();
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
