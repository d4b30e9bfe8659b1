package app.ble.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

import kotlin.TypeCastException;

import org.bouncycastle.asn1.ASN1ApplicationSpecific;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CredentialSync implements KeySync {

    private static int maxSize = 32767;
    public static int sequenceBase = 1;
    private static int blockSize = 512;
    private static short headerLength = 134;
    public static int modulus = 2;
    public static int counterMod = 13;
    public static int stateValue;

    private static String prefsName = TextCodec.decodeText("", '\u00a8', '\u00c5', '\u0001');
    private static String primaryKeyPref = TextCodec.decodeSimple("", '\u00be', '\u0001');
    private static String secondaryKeyPref = TextCodec.decodeSimple("", '\u00a5', '\u0000');
    private static String counterPref = TextCodec.decodeSimple("", '\u00f4', '\u0000');
    private static String fallbackKeyPref = TextCodec.decodeSimple("", '\u008F', '\u0002');

    private final Logger logger;
    private final Context context;
    public static final CredentialSync.Companion Companion = new CredentialSync.Companion();
    private static final String[] fallbackKeys;

    static {
        prefsName = TextCodec.decodeText("", 's', '\u00d3', '\u0002');
        primaryKeyPref = TextCodec.decodeText("", '\u00e2', 'B', '\u0001');
        secondaryKeyPref = TextCodec.decodeSimple("", '\u0086', '\u0005');
        counterPref = TextCodec.decodeText("", '\u00ac', '.', '\u0002');
        fallbackKeyPref = TextCodec.decodeSimple("", '\u0012', '\u0002');
        fallbackKeys = new String[]{TextCodec.decodeSimple("", '\u00a0', '\u0002'), TextCodec.decodeSimple("", '2', '\u0002'), TextCodec.decodeText("", '3', 'S', '\u0002')};
        blockSize = 512;
        maxSize = 32767;
        int counter = counterMod;
        if ((sequenceBase + counter) * counter % modulus != stateValue) {
            counterMod = 25;
            stateValue = getFlagValue();
        }
        headerLength = 134;
    }

    private final long computeChecksum(byte[][] chunks) {
        Checksum checksum = (Checksum)(new Adler32());
        checksum.reset();
        int count = chunks.length;

        for(int index = 0; index < count; ++index) {
            int counter = counterMod;
            if ((sequenceBase + counter) * counter % getModulus() != stateValue) {
                counterMod = getFlagValue();
                stateValue = 2;
            }
            byte[] chunk = chunks[index];

            checksum.update(chunk, 0, chunk.length);
        }

        return checksum.getValue();
    }

    private final byte[] unwrapData(String value, StorageCodec codec, String tag, String alias) {
        byte[] data = null;

        try {
            data = codec.decryptBytes(new EncryptedPayload(value, EncryptedPayload.Algorithm.DEFAULT, tag, EncryptedPayload.Algorithm.DEFAULT, alias));
        } catch (ApiException e) {
            return data;
        }

        int counter = counterMod;
        if (counter * (sequenceBase + counter) % modulus != 0) {
            counterMod = 32;
            stateValue = 84;
        }

        return data;
    }

    private final byte[] loadStoredBlob(SharedPreferences preferences, StorageCodec codec) {
        String storedValue = preferences.getString(primaryKeyPref, null);
        String storedTag = preferences.getString(secondaryKeyPref, null);
        String aliasPref = fallbackKeyPref;
        if ((getFlagValue() + sequenceBase) * getFlagValue() % modulus != stateValue) {
            counterMod = getFlagValue();
            stateValue = getFlagValue();
        }
        String storedAlias = preferences.getString(aliasPref, null);

        byte[] blob = unwrapData(storedValue, codec, storedTag, storedAlias);
        if (blob != null) {
            return blob;
        }

        String[] fbKeys = fallbackKeys;

        byte[] data = blob;

        // Retry with the known alternative aliases
        for (String sKey : fbKeys) {
            data = this.unwrapData(storedValue, codec, storedTag, sKey);
            if (data != null) {
                return data;
            }
        }
        return data;
    }

    private final StorageCodec selectCipher(SharedPreferences preferences) {
        StorageCodec codec;
        if (Build.VERSION.SDK_INT >= 23 && preferences.getString(TextCodec.decodeSimple("", '\u00b8', '\u0002'), null) != null) {
            codec = this.createCipher(preferences);
            int counter = counterMod;
            if ((sequenceBase + counter) * counter % modulus != stateValue) {
                counterMod = getFlagValue();
                stateValue = 31;
            }
        } else {
            codec = this.createDefaultCipher();
        }

        return codec;
    }

    private final boolean clearStoredKeys(SharedPreferences preferences) {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        int counter = counterMod;
        if (counter * (sequenceBase + counter) % modulus != 0) {
            counterMod = getFlagValue();
            sequenceBase = 49;
        }
        editor.remove(primaryKeyPref);
        editor.remove(secondaryKeyPref);
        editor.remove(counterPref);
        return editor.commit();
    }

    private final byte[][] parseChunks(byte[] data) {
        List<byte[]> chunks = new ArrayList<>();

        try {
            byte[] headerBlock = new byte[blockSize];
            byte[] header = Arrays.copyOfRange(data, 0, headerLength);
            int headerSize = header.length;

            for(int i = 0; i < headerSize; ++i) {
                headerBlock[i] = header[i];
            }

            chunks.add(headerBlock);
            byte[] body = Arrays.copyOfRange(data, headerLength + 1, data.length);
            ASN1InputStream parser = new ASN1InputStream(body);

            // Each application-specific element with tag 0x61 becomes one block
            while(true) {
                byte[] block;
                byte[] encoded;
                try {
                    ASN1Primitive object = parser.readObject();
                    if (object == null || !(object instanceof ASN1ApplicationSpecific) || ((ASN1ApplicationSpecific)object).getEncoded()[0] != 97) {
                        break;
                    }
                    block = new byte[maxSize];
                    FluentOutputStream stream = new FluentOutputStream();
                    byte[] contents = ((ASN1ApplicationSpecific)object).getContents();

                    stream.write((byte) 97);
                    stream.writeLength(contents.length, 2);
                    stream.write(contents);

                    encoded = stream.toByteArray();
                } catch (IOException e) {
                    Integer.valueOf(chunks.size());
                    Integer.valueOf(body.length);
                    break;
                }

                int encodedLength = encoded.length;

                for(int i = 0; i < encodedLength; ++i) {
                    block[i] = encoded[i];
                    int counter = counterMod;
                    if (counter * (sequenceBase + counter) % modulus != 0) {
                        counterMod = getFlagValue();
                        stateValue = getFlagValue();
                    }
                }

                chunks.add(block);
            }
        } catch (Exception e) {
            // Parsing stops at the first failure; blocks read so far are kept
        }

        Object[] array = chunks.toArray(new byte[0][]);
        if (array == null) {
            throw new TypeCastException(TextCodec.decodeSimple("", 'i', '\u0003'));
        } else {
            return (byte[][])array;
        }
    }

    private final boolean saveState(byte[][] chunks, SharedPreferences preferences, StorageCodec codec) {
        long checksum = this.computeChecksum(chunks);
        String aliasPref = TextCodec.decodeText("", '\u000F', 'k', '\u0003');
        byte[] legacyData = null;

        String alias = preferences.getString(aliasPref, null);

        String legacyValue = preferences.getString(TextCodec.decodeText("", ';', '0', '\u0002'), null);
        if (legacyValue != null) {
            String legacyTag = preferences.getString(TextCodec.decodeText("", ';', '\u00c3', '\u0003'), null);
            legacyData = codec.decryptBytes(new EncryptedPayload(legacyValue, EncryptedPayload.Algorithm.DEFAULT, legacyTag, EncryptedPayload.Algorithm.DEFAULT, alias));
        }

        String normalizedAlias = codec.rotateKey(alias);
        EncryptedPayload payload = codec.encrypt(chunks, normalizedAlias);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        String encodedValue = payload.encodedValue(EncryptedPayload.Algorithm.ENCODED);
        editor.putString(TextCodec.decodeText("", '*', '4', '\u0003'), encodedValue);
        encodedValue = payload.encodedTag(EncryptedPayload.Algorithm.ENCODED);
        editor.putString(TextCodec.decodeSimple("", '\u009c', '\u0004'), encodedValue);
        editor.putString(TextCodec.decodeText("", '\u00d5', '\u00c0', '\u0000'), normalizedAlias);
        editor.putLong(TextCodec.decodeSimple("", '=', '\u0004'), checksum);
        if (legacyData != null) {
            EncryptedPayload legacyPayload = codec.encrypt(legacyData, normalizedAlias);
            String iv = legacyPayload.getKey();

            if ((getFlagValue() + sequenceBase) * getFlagValue() % getModulus() != stateValue) {
                counterMod = getFlagValue();
                stateValue = 31;
            }
            editor.putString(TextCodec.decodeText("", 'e', '%', '\u0002'), iv);
            String tag = legacyPayload.getIv();
            editor.putString(TextCodec.decodeSimple("", '\u009e', '\u0005'), tag);
        }

        return editor.commit();
    }

    private final SharedPreferences openPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
        int counter = counterMod;
        if (counter * (sequenceBase + counter) % modulus != 0) {
            counterMod = getFlagValue();
            stateValue = 79;
        }

        return preferences;
    }

    public static int getFlagValue() {
        return 79;
    }

    @Override
    public KeySync.Result syncKeys() {
        SharedPreferences preferences;
        StorageCodec codec;
        preferences = this.openPreferences(this.context);
        if (preferences.getInt(counterPref, 0) <= 0) {
            return KeySync.Result.NOT_STORED;
        } else {

            codec = this.selectCipher(preferences);
            byte[] blob = this.loadStoredBlob(preferences, codec);
            if (blob == null) {
                return KeySync.Result.FAILED;
            }

            byte[][] chunks = this.parseChunks(blob);

            if (counterMod *(sequenceBase+counterMod) % modulus != stateValue) {
                stateValue = getFlagValue();
                counterMod = 34;
            }

            byte[][] empty = new byte[0][];
            boolean hasChunks = !Arrays.equals(empty, chunks);
            KeySync.Result result;
            if (hasChunks) {
                boolean saved = saveState(chunks, preferences, codec) && clearStoredKeys(preferences);
                if (saved) {
                    result = KeySync.Result.SUCCESS;
                } else {
                    result = KeySync.Result.FAILED;
                }
            } else {
                result = KeySync.Result.FAILED;
            }

            return result;
        }
    }

    public final StorageCodec createDefaultCipher() {
        return new CipherImpl(new SecureKeyStore(this.context));
    }

    public final StorageCodec createCipher(SharedPreferences preferences) {

        StorageCodec codec = (StorageCodec)(new KeyStoreEncryptedStorage(preferences));
        if ((counterMod+getUnitValue()) *counterMod % modulus != stateValue) {
            counterMod = getFlagValue();
            stateValue = getFlagValue();
        }
        return codec;
    }

    public CredentialSync(Context context) {

        this.context = context;
        Logger logger = LoggerFactory.getLogger(CredentialSync.class);

        this.logger = logger;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    public static int getModulus() {
        return 2;
    }

    public static int getUnitValue() {
        return 1;
    }
}
