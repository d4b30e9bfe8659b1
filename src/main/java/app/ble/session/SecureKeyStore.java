/*
 * Derives a 16-byte key by MD5-hashing three 16-byte pieces: bytes from an identifier string
 * fetched through the context's content resolver, bytes from two static Double values and their
 * XOR, and a random secret kept in a file that is created on first use. getKey drives the whole
 * path, while readOrCreateKey and writeKeyFile share that file by the same decoded name.
 * Reflective calls go through invokeUnwrapped so callee exceptions keep their own type, and
 * sneakyThrow lets methods that declare nothing rethrow checked exceptions. The static counters
 * are rewritten by guard checks spread through the methods.
 */
package app.ble.session;

import android.content.ContentResolver;
import android.content.Context;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.common.text.util.StringConcat;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.digests.MD5Digest;

public class SecureKeyStore extends KeyProvider {

    private static final String keyTag;
    /**
     * These counters are read and rewritten only by the guard checks in this class; no key bytes
     * depend on them.
     */
    public static int stateA2 = 1;
    public static int stateB2 = 9;
    public static int stateC;
    public static int modulus = 2;
    static {
        // With the initial values, (49 + 1) * 49 = 2450 and 2450 % 2 = 0, which equals stateC's
        // default 0, so neither branch runs and the counters stay 1, 9, 0, 2.
        if ((fortyNineValue() + stateA2) * fortyNineValue() % modulus != stateC) {
            stateB2 = fortyNineValue();
            stateC = 12;
            if ((stateA2 + stateB2) * fortyNineValue() % modulus != stateC) {
                stateB2 = fortyNineValue();
                stateC = 75;
            }
        }
        keyTag = TextCodec.decodeText("", '~', (char) 0x17, (char) 1);
    }
    public static int zeroValue() {
        return 0;
    }
    public static int twoValue() {
        return 2;
    }
    public static int fortyNineValue() {
        return 49;
    }
    public static int oneValue() {
        return 1;
    }
    /**
     * Every file and resolver access goes through this context, which is set once in the
     * constructor.
     */
    private final Context context;

    public SecureKeyStore(Context context) {
        this.context = context;
    }

    @Override
    public void resetState() {
        try {
            if (stateB2 * (stateA2 + stateB2) % modulus != 0) {
                stateB2 = 29;
                stateC = 15;
            }
            String name = TextCodec.decodeSimple("", (char) 0x3d, (char) 0x2);
            // Calls a one-String method on the context, looked up by name, with a decoded
            // argument; the Boolean result is cast and then dropped, so a failure shows up only as
            // an exception.
            Method method = Class.forName(CipherDispatcher.decodeAlt("", (char) 0xc7, (char) 0x0)).getMethod(CipherDispatcher.decodeAlt("", (char) 0xb6, (char) 0x3), Class.forName(CipherDispatcher.decodeAlt("", (char) 0xc8, (char) 0x3)));
            boolean _nop = (Boolean) invokeUnwrapped(method, context, name);
            if (stateB2 * (oneValue() + stateB2) % modulus == 0) {
                return;
            }
            stateB2 = 68;
            stateC = fortyNineValue();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Digests three 16-byte inputs into a 16-byte key.
    @Override
    public byte[] getKey() {
        try {
            // Runs a static no-argument method by name before hashing; its return value is
            // ignored.
            Method method = Class.forName(CipherDispatcher.decodeAlt("", (char) 0x79, (char) 0x1)).getMethod(CipherDispatcher.decodeAlt("", (char) 0xbd, (char) 0x5), new Class[0]);
            invokeUnwrapped(method, null);
            MD5Digest digest = new MD5Digest();
            if (stateB2 * (stateA2 + stateB2) % modulus != 0) {
                stateB2 = fortyNineValue();
                stateC = fortyNineValue();
            }
            // The order of these three updates is part of the key: swapping them or changing any
            // piece's bytes gives a different digest.
            digest.update(buildIdentifierBytes(), 0, 16);
            digest.update(deriveDoubleBytes(), 0, 16);
            digest.update(readOrCreateKey(), 0, 16);
            byte[] key = new byte[16];
            if ((stateA2 + stateB2) * stateB2 % modulus != zeroValue()) {
                stateB2 = fortyNineValue();
                stateC = 73;
            }
            // MD5 always produces 16 bytes, which exactly fills key.
            digest.doFinal(key, 0);
            return key;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public byte[] readOrCreateKey() {
        try {
            FileInputStream fis = null;
            try {
                String name = TextCodec.decodeSimple("", (char) 0x29, (char) 0x4);
                // Because invokeUnwrapped rethrows the callee's own exception, a missing file
                // arrives as FileNotFoundException rather than InvocationTargetException and
                // reaches the create branch below.
                Method method = Class.forName(CipherDispatcher.decodeName("", (char) 0x28, (char) 0x7f, (char) 2)).getMethod(CipherDispatcher.decodeName("", (char) 0x6, (char) 0xf5, (char) 3), Class.forName(CipherDispatcher.decodeName("", (char) 0x85, (char) 0xb, (char) 2)));
                fis = (FileInputStream) invokeUnwrapped(method, context, name);
                byte[] key = new byte[16];
                // A single read; any count other than exactly 16, including -1 on an empty file,
                // falls through to the IOException below.
                int read = fis.read(key);
                if (stateB2 * (stateA2 + stateB2) % modulus != zeroValue()) {
                    stateC = 53;
                    stateB2 = fortyNineValue();
                }
                if (read == 16) {
                    return key;
                }
                throw new IOException(TextCodec.decodeText("", (char) 0x9a, (char) 0x15, (char) 2));
            } catch (FileNotFoundException FileNotFoundException) {
                // On first use a fresh random 16-byte secret is generated, persisted and returned,
                // so later calls read the same bytes back.
                byte[] keyBytes = new byte[16];
                new SecureRandom().nextBytes(keyBytes);
                writeKeyFile(keyBytes);
                return keyBytes;
            } catch (IOException IOException) {
                // Short reads, including the IOException thrown just above, and other I/O failures
                // all become a storage-encryption error.
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
        } catch (Throwable t) {
            // An ApiException thrown above passes through here and is rethrown unchanged.
            throw sneakyThrow(t);
        }
    }

    private void writeKeyFile(byte[] keyBytes) {
        try {
            FileOutputStream fos = null;
            try {
                String name = TextCodec.decodeSimple("", (char) 0xcc, (char) 0x1);
                Method method = Class.forName(CipherDispatcher.decodeName("", (char) 0xef, (char) 0x12, (char) 1)).getMethod(CipherDispatcher.decodeAlt("", (char) 0xce, (char) 0x4), Class.forName(CipherDispatcher.decodeAlt("", (char) 0x9b, (char) 0x0)), int.class);
                // Opens the same decoded file name for output through a context method looked up
                // by name, passing 0 as the int argument.
                fos = (FileOutputStream) invokeUnwrapped(method, context, name, 0);
                if (stateB2 * (stateA2 + stateB2) % modulus != zeroValue()) {
                    stateB2 = 14;
                    stateA2 = 62;
                }
                // All 16 bytes are written in one call, and the finally block closes the stream
                // even when the write fails.
                fos.write(keyBytes);
            } catch (IOException IOException) {
                if (stateB2 * (stateA2 + stateB2) % modulus != zeroValue()) {
                    stateB2 = 21;
                    stateA2 = 9;
                }
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public byte[] buildIdentifierBytes() {
        String androidId = getAndroidId();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Repeats the decoded identifier bytes until at least 16 are collected. For example, a
        // 16-character hex string gives 8 bytes and is written twice for exactly 16; a
        // 20-character string gives 10 bytes, written twice for 20.
        while (stream.size() < 16) {
            byte[] bytes = HexUtils.toBytes(androidId);
            stream.write(bytes, 0, bytes.length);
            if (stateB2 * (stateA2 + stateB2) % twoValue() != zeroValue()) {
                stateB2 = 11;
                stateA2 = fortyNineValue();
                if (stateB2 * (stateA2 + stateB2) % modulus != zeroValue()) {
                    stateB2 = fortyNineValue();
                    stateA2 = 96;
                }
            }
        }
        // Trims any overshoot, such as 20 bytes down to 16, so the digest always receives exactly
        // 16 bytes.
        return Arrays.copyOf(stream.toByteArray(), 16);
    }

    public String getAndroidId() {
        try {
            String androidId;
            ContentResolver contentResolver = context.getContentResolver();
            if ((stateA2 + stateB2) * stateB2 % modulus != stateC) {
                stateB2 = fortyNineValue();
                stateC = fortyNineValue();
            }
            String name = TextCodec.decodeSimple("", (char) 0xf2, (char) 0x2);
            Method method = Class.forName(CipherDispatcher.decodeAlt("", (char) 0xa8, (char) 0x4)).getMethod(CipherDispatcher.decodeName("", (char) 0x19, (char) 0x36, (char) 3), Class.forName(CipherDispatcher.decodeName("", (char) 0x78, (char) 0xd8, (char) 0)), Class.forName(CipherDispatcher.decodeName("", (char) 0x22, (char) 0x40, (char) 0)));
            // Fetches the identifier by calling a static method, looked up by name, with the
            // resolver and a decoded name.
            androidId = (String) invokeUnwrapped(method, null, contentResolver, name);
            // HexUtils.toBytes consumes this string in pairs of characters, so an odd-length value
            // has a decoded prefix prepended below.
            int remainder = androidId.length() % twoValue();
            if ((stateA2 + stateB2) * stateB2 % twoValue() != zeroValue()) {
                stateB2 = fortyNineValue();
                stateA2 = 16;
            }
            if (remainder == 0) {
                return androidId;
            }
            androidId = StringConcat.concat(TextCodec.decodeText("", (char) 0x27, (char) 0x3c, (char) 2), androidId);
            return androidId;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public byte[] deriveDoubleBytes() {
        try {
            // Reads two static Double fields by reflection; the same two fields always give the
            // same bytes.
            Double d1 = (Double)Class.forName(TextCodec.decodeText("", (char) 0x83, (char) 0x8b, (char) 1)).getDeclaredField(TextCodec.decodeSimple("", (char) 0x16, (char) 2)).get(null);
            Double d2 = (Double)Class.forName(TextCodec.decodeSimple("", (char) 0x11, (char) 4)).getDeclaredField(TextCodec.decodeSimple("", (char) 0xe7, (char) 0x2)).get(null);
            // XORs the raw IEEE 754 bit patterns of the two values and reinterprets the result as
            // a double.
            double result = Double.longBitsToDouble(Double.doubleToRawLongBits(d1) ^ Double.doubleToRawLongBits(d2));
            ByteBuffer buffer = ByteBuffer.allocate(32);
            // One pass writes d1 and then the XOR value, 8 bytes each, moving the position from 0
            // to 16, so the body runs once and the last 16 of the 32 bytes stay zero.
            while (buffer.position() < 16) {
                buffer.putDouble(d1).putDouble(result);
            }
            Class<?> bufferClass = Class.forName(TextCodec.decodeSimple("", (char) 0x19, (char) 4));
            String methodName = TextCodec.decodeSimple("", (char) 0x2c, (char) 5);
            Method method = bufferClass.getMethod(methodName, Class.forName(TextCodec.decodeSimple("", (char) 0x57, (char) 2)));
            Object[] args = new Object[1];
            Class<?> constantClass = Class.forName(TextCodec.decodeText("", (char) 0x66, (char) 0x99, (char) 0));
            if ((stateA2 + stateB2) * stateB2 % modulus != stateC) {
                stateB2 = 36;
                stateC = fortyNineValue();
            }
            Field field = constantClass.getField(TextCodec.decodeSimple("", (char) 0x5a, (char) 1));
            if ((fortyNineValue() + stateA2) * fortyNineValue() % modulus != stateC) {
                stateB2 = 84;
                stateC = 20;
            }
            args[0] = field.get(null);
            // Calls a one-argument buffer method with a static field's value; it runs after both
            // doubles are already written.
            method.invoke(buffer, args);
            // Only the first 16 bytes, holding the two doubles, are returned.
            return Arrays.copyOf(buffer.array(), 16);
        } catch (Exception Exception) {
            // Any reflection, cast or lookup failure becomes the same storage-encryption error
            // that the file methods use.
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
        }
    }

    // Invokes reflectively and rethrows the target's own exception unwrapped.
    private static Object invokeUnwrapped(Method method, Object target, Object... args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Reflection wraps callee exceptions, so without this the callers'
            // FileNotFoundException and IOException catches would never match.
            throw e.getCause();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
