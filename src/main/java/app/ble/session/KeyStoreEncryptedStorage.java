package app.ble.session;

import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.ByteStreamsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyStoreEncryptedStorage extends StorageCodec {

    private static final String OBFUSCATED_TEXT = KeyStoreStringDecoder.decodeSimple("", 'j', '\u0003');

    private static final String OBFUSCATED_TEXT_ALT = KeyStoreStringDecoder.decodeText("", '\u00bd', 'v', '\0');

    private static final int KEY_SIZE_BITS = 128;

    private final SharedPreferences preferences;
    private final Logger logger = LoggerFactory.getLogger(KeyStoreEncryptedStorage.class);
    private final List<BufferSizeRule> bufferSizeRules = CollectionsKt.listOf(new BufferSizeRule(LegacyDeviceCheck.INSTANCE, 2048));
    private final int blockSize;

    public static final KeyStoreEncryptedStorage.KeyStoreHolder keyStoreHolder = new KeyStoreEncryptedStorage.KeyStoreHolder();

    private static final Lazy keyStoreLazy = LazyKt.lazy(KeyStoreLoader.INSTANCE);

    public KeyStoreEncryptedStorage(SharedPreferences preferences) {
        super();
        Intrinsics.checkParameterIsNotNull(preferences, KeyStoreStringDecoder.decodeSimple("", '\u0003', '\u0002'));

        this.preferences = preferences;
        // Buffer size of the first rule whose check holds, 16 KiB otherwise
        this.blockSize = bufferSizeRules.stream()
                .filter(rule -> rule.getPredicate().invoke())
                .findFirst()
                .map(BufferSizeRule::getSize)
                .orElse(1024 * 16);
    }


    @Override
    public EncryptedPayload encrypt(byte[] byteArray, String algType) {

        String algorithmType;
        String algorithmName;

        //noinspection KotlinInternalInJava
        Intrinsics.checkParameterIsNotNull(byteArray, KeyStoreStringDecoder.decodeText("", '\u008b', '\r', '\u0001'));
        //noinspection KotlinInternalInJava
        Intrinsics.checkParameterIsNotNull(algType, KeyStoreStringDecoder.decodeSimple("", 'p', '\u0002'));

        try {
            algorithmType = Cipher2.KeyAlgorithmType.parse(algType, Cipher2.KeyAlgorithmType.DEFAULT).name();
            algorithmName = algorithmType;
            Key key = getOrCreateKey(algorithmType);
            return encryptWithKey(byteArray, key, algorithmName);
        } catch (Exception ignored) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, ignored);
        }
    }

    public boolean hasKeyAlias(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, KeyStoreStringDecoder.decodeText("", '\u00d1', '\u0018', '\u0003'));
        try {
            return KeyStoreEncryptedStorage.KeyStoreHolder.keyStoreOf(keyStoreHolder).containsAlias(alias);
        } catch (KeyStoreException ignored) {
            return false;
        }
    }

    @Override
    public byte[] decryptPayload(EncryptedPayload encryptedPayload) {
        Intrinsics.checkParameterIsNotNull(encryptedPayload, KeyStoreStringDecoder.decodeSimple("", '\u00e5', '\u0001'));

        byte[] ciphertext;
        byte[] iv;
        try {
            String aliasStr = encryptedPayload.alias();
            Intrinsics.checkExpressionValueIsNotNull(aliasStr, KeyStoreStringDecoder.decodeText("", '\u00e4', '\u00e0', '\0'));
            Key key = this.getOrCreateKey(aliasStr);

            ciphertext = encryptedPayload.ciphertext();
            Intrinsics.checkExpressionValueIsNotNull(ciphertext, KeyStoreStringDecoder.decodeText("", 'G', '\u00e8', '\u0002'));
            iv = encryptedPayload.iv();
            Intrinsics.checkExpressionValueIsNotNull(iv, KeyStoreStringDecoder.decodeSimple("", '\u00cf', '\u0004'));

            return decryptBytes(ciphertext, key, iv);
        } catch (Exception ignored) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, ignored);
        }
    }

    @Override
    public void clearAll() {
        try {
            Cipher2.KeyAlgorithmType[] key = Cipher2.KeyAlgorithmType.values();
            for (Cipher2.KeyAlgorithmType alg : key) {
                String name = alg.name();
                deleteKey(name);
            }
            this.preferences.edit().remove(KeyStoreStringDecoder.decodeText("", '\u00a7', '\u00a4', '\0')).commit();
        } catch (Exception ignored) {
            throw new ApiException(InternalErrorCode.INTERNAL_ERROR, ignored);
        }
    }

    @Override
    public boolean isUserAuthRequired() {
        return false;
    }

    @Override
    public String rotateKey(String algorithmType) {
        String algoT;
        try {
            Cipher2.KeyAlgorithmType type = Cipher2.KeyAlgorithmType.parse(algorithmType, Cipher2.KeyAlgorithmType.DEFAULT);

            algoT = type.algorithm().name();
            deleteKey(algoT);
            getOrCreateKey(algoT);
            return algoT;
        } catch (Exception ignored) {
            throw new ApiException(InternalErrorCode.INTERNAL_ERROR, ignored);
        }
    }

    private byte[] cipherBytes(Cipher cipher, byte[] bytes) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        CipherOutputStream outputStream = null;

        try {
            ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
            outputStream = new CipherOutputStream(outputBuffer, cipher);
            ByteStreamsKt.copyTo(inputStream, outputStream, blockSize);
            inputStream.close();
            outputStream.close();
            byte[] result = outputBuffer.toByteArray();
            Intrinsics.checkExpressionValueIsNotNull(result, KeyStoreStringDecoder.decodeText("", '\u0016', '\u00c6', '\0'));
            return result;
        } catch (Throwable failure) {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
            throw failure;
        }
    }

    public Cipher newCipher() {
        try {
            Cipher cipher = Cipher.getInstance(KeyStoreStringDecoder.decodeSimple("", '\u0017', '\u0003'));

            return cipher;
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    public Key generateKey(String alias) {
        try {
            //noinspection KotlinInternalInJava
            Intrinsics.checkParameterIsNotNull(alias, KeyStoreStringDecoder.decodeText("", '\u0085', '*', '\u0001'));

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyStoreStringDecoder.decodeSimple("", '\u00bf', '\u0001'),
                    KeyStoreStringDecoder.decodeSimple("", '\u0005', '\u0005'));
            keyGenerator.init((new KeyGenParameterSpec.Builder(alias, 3))
                    .setBlockModes(KeyStoreStringDecoder.decodeText("", 'A', '\u00a2', '\u0003'))
                    .setEncryptionPaddings(KeyStoreStringDecoder.decodeText("", '\u0010', '%', '\u0003'))
                    .setUserAuthenticationRequired(false)
                    .setRandomizedEncryptionRequired(false)
                    .setKeySize(KEY_SIZE_BITS)
                    .build());
            SecretKey key = keyGenerator.generateKey();
            Intrinsics.checkExpressionValueIsNotNull(key, KeyStoreStringDecoder.decodeSimple("", '9', '\u0005'));

            return key;
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    public static final Lazy getKeyStoreLazy() {
        return keyStoreLazy;
    }

    private byte[] decryptBytes(byte[] ciphertext, Key key, byte[] iv) {
        try {
            Cipher decoder = newCipher();
            decoder.init(1 + 1, key, new IvParameterSpec(iv));
            Intrinsics.checkExpressionValueIsNotNull(decoder, KeyStoreStringDecoder.decodeSimple("", '\u00f4', '\u0002'));
            return cipherBytes(decoder, ciphertext);
        } catch (GeneralSecurityException genexp) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, genexp);
        } catch (IOException ioexp) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, ioexp);
        }
    }

    private EncryptedPayload encryptWithKey(byte[] byteArray, Key key, String algorithmName) {
        try {
            Cipher encoder = newCipher();
            encoder.init(2 - 1, key);
            Intrinsics.checkExpressionValueIsNotNull(encoder, KeyStoreStringDecoder.decodeSimple("", '\u000e', '\u0002'));
            byte[] ciphertext = cipherBytes(encoder, byteArray);
            byte[] iv = encoder.getIV();
            return new EncryptedPayload(ciphertext, iv, algorithmName);
        } catch (InvalidKeyException e) {
            StringBuilder builder = new StringBuilder(KeyStoreStringDecoder.decodeSimple("", '\u0004', '\u0003'));
            builder.append(algorithmName);
            builder.append(KeyStoreStringDecoder.decodeText("", '\u00e4', '\u00ab', '\u0003'));
            builder.append(key.getAlgorithm());
            builder.append(KeyStoreStringDecoder.decodeSimple("", '\u00bb', '\u0003'));
            builder.append(key.getFormat());
            builder.append(KeyStoreStringDecoder.decodeText("", '\u0014', '\u00e3', '\u0003'));
            builder.append(KeyStoreStringDecoder.decodeSimple("", '\u00ff', '\u0005'));
            byte[] encoded = key.getEncoded();
            builder.append(encoded != null ? String.valueOf(encoded.length) : KeyStoreStringDecoder.decodeText("", 'E', '\u00a9', '\0'));
            throw new RuntimeException(builder.toString(), e);
        } catch (GeneralSecurityException gse) {
            throw new RuntimeException(gse);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    public Key getOrCreateKey(String alias) {
        try {
            //noinspection KotlinInternalInJava
            Intrinsics.checkParameterIsNotNull(alias, KeyStoreStringDecoder.decodeSimple("", '\u00ec', '\u0004'));
            Key key = KeyStoreEncryptedStorage.KeyStoreHolder.keyStoreOf(keyStoreHolder).getKey(alias, null);
            return (key != null && KeyStoreEncryptedStorage.KeyStoreHolder.keyStoreOf(keyStoreHolder).containsAlias(alias)) ? key : this.generateKey(alias);
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    public void deleteKey(String algType) {
        //noinspection KotlinInternalInJava
        Intrinsics.checkParameterIsNotNull(algType, KeyStoreStringDecoder.decodeSimple("", 'x', '\u0004'));
        try {
            if (hasKeyAlias(algType)) {
                KeyStoreHolder.keyStoreOf(keyStoreHolder).deleteEntry(algType);
            }
        } catch (KeyStoreException failure) {

        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class BufferSizeRule {

        private final kotlin.jvm.functions.Function0<Boolean> predicate;
        private final int size;

        public BufferSizeRule(kotlin.jvm.functions.Function0<Boolean> predicate, int size) {
            Intrinsics.checkParameterIsNotNull(predicate, KeyStoreStringDecoder.decodeSimple("", '\u00a6', '\u0001'));

            this.predicate = predicate;
            this.size = size;
        }

        public final kotlin.jvm.functions.Function0<Boolean> component1() {
            return predicate;
        }

        public final int component2() {
            return size;
        }

        public final kotlin.jvm.functions.Function0<Boolean> getPredicate() {
            return predicate;
        }

        public final int getSize() {
            return size;
        }

        public final BufferSizeRule copy(kotlin.jvm.functions.Function0<Boolean> check, int size) {
            Intrinsics.checkParameterIsNotNull(check, KeyStoreStringDecoder.decodeSimple("", '?', '\u0001'));

            return new BufferSizeRule(check, size);
        }

        public static BufferSizeRule copyWithDefaults(BufferSizeRule paramBufferSizeRule, kotlin.jvm.functions.Function0 paramCheck, int size, int flag, Object rule) {
            if ((flag & 1) != 0) {
                paramCheck = paramBufferSizeRule.predicate;
            }

            if ((flag & 2) != 0) {
                size = paramBufferSizeRule.size;
            }

            return paramBufferSizeRule.copy(paramCheck, size);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BufferSizeRule) {
                    BufferSizeRule otherRule = (BufferSizeRule) other;
                    if (Intrinsics.areEqual(this.predicate, otherRule.predicate)) {
                        if (this.size == otherRule.size) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            kotlin.jvm.functions.Function0<Boolean> predict = this.predicate;
            return ((predict != null) ? predict.hashCode() : 0) * 31 + this.size;
        }

        @Override
        public String toString() {
            StringBuilder builder  = new StringBuilder();
            builder.append(KeyStoreStringDecoder.decodeSimple("", '\u00e9', '\u0001'));
            builder.append(predicate);
            builder.append(KeyStoreStringDecoder.decodeSimple("", 'H', '\u0005'));
            builder.append(this.size);
            builder.append(KeyStoreStringDecoder.decodeSimple("", 'r', '\u0003'));
            return builder.toString();
        }
    }

    public static final class KeyStoreHolder {

        private KeyStoreHolder() {
        }

        public KeyStoreHolder(DefaultConstructorMarker marker) {
            this();
        }

        public static final KeyStore keyStoreOf(KeyStoreHolder holder) {
            return holder.lazyKeyStore();
        }

        public static final KeyStore openKeyStore(KeyStoreHolder holder) {
            return holder.createKeyStore();
        }

        private final KeyStore lazyKeyStore() {
            Lazy lazy = getKeyStoreLazy();
            return (KeyStore) lazy.getValue();
        }

        private final KeyStore createKeyStore() {
            try {
                KeyStore store = KeyStore.getInstance(KeyStoreStringDecoder.decodeSimple("", '\u00ea', '\u0003'));
                store.load(null);
                Intrinsics.checkExpressionValueIsNotNull(store, KeyStoreStringDecoder.decodeSimple("", '\u00df', '\0'));
                return store;
            } catch (Exception e) {
               throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
            }
        }
    }
}
