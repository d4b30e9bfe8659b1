/*
 * Static facade over CardUtil for handles, typed array allocation, state control and algorithm
 * lookup; most methods forward their arguments unchanged. Apdu depends on allocateBytes and
 * allocateFlags for its arrays.
 */
package app.ble.session;

public final class ApduSupport {
    public static final byte MODE_ZERO = 0;
    public static final byte MODE_ONE = 1;
    private static final short LENGTH_514 = 514;
    public static final byte MODE_TWO = 2;
    public static final byte FLAG_ZERO = 0;
    public static final byte FLAG_TWO = 2;
    public static final byte FLAG_ONE = 1;
    /**
     * Created during class initialization, and its constructor calls back into allocateBytes and
     * allocateFlags here, so CardUtil is already in use while this class initializes.
     */
    private static Apdu defaultApdu = new Apdu();

    public static boolean isHandleValid(AID aid) {
        return CardUtil.checkHandle(aid);
    }

    public static void flushCache() {
        CardUtil.flush();
    }

    public static DerivedHandle deriveHandle(AID aid, byte b) {
        return CardUtil.lookupHandle(aid, b);
    }

    public static AID newHandle() {
        return CardUtil.createHandle();
    }

    public static boolean[] allocateFlags(short length, byte keyType) {
        return CardUtil.newBooleanArray(length, keyType);
    }

    public static void clearAll() {
        CardUtil.clearState();
    }

    public static short getStateLength() {
        return CardUtil.stateLength();
    }

    public static Object[] allocateObjects(short length, byte keyType) {
        return CardUtil.newObjectArray(length, keyType);
    }

    public static void setMode(byte mode) {
        CardUtil.applyMode(mode);
    }

    /**
     * Maps 0, 1 and 2 to CardUtil's primary, secondary and tertiary algorithm; any other value is
     * reported through CipherException code 1, and 0 is returned only if that call returns.
     */
    public static short mapAlgorithm(byte algorithm) {
        switch (algorithm) {
            case MODE_ZERO:
                return CardUtil.primaryAlgorithm();
            case MODE_ONE:
                return CardUtil.secondaryAlgorithm();
            case MODE_TWO:
                return CardUtil.tertiaryAlgorithm();
            default:
                CipherException.throwError((short) 1);
                return (short) 0;
        }
    }

    public static byte getObjectType(Object obj) {
        return CardUtil.objectType(obj);
    }

    /**
     * Fixed at 514, whatever CardUtil holds.
     */
    public static short getMaxBufferLength() {
        return LENGTH_514;
    }

    public static short[] allocateShorts(short length, byte keyType) {
        return CardUtil.newShortArray(length, keyType);
    }

    public static AID newHandleDefault() {
        return CardUtil.createDefaultHandle();
    }

    public static short getKeyCount() {
        return CardUtil.keyCount();
    }

    public static AID wrapHandle(byte[] data, short offset, byte mode) {
        return CardUtil.wrapBuffer(data, offset, mode);
    }

    public static void initialize() {
        CardUtil.init();
    }

    public static byte getAlgorithmCode() {
        return CardUtil.algorithmCode();
    }

    /**
     * keyType goes to CardUtil together with the length; Apdu passes 1 for both its byte arrays
     * and its flag array.
     */
    public static byte[] allocateBytes(short length, byte keyType) {
        return CardUtil.newByteArray(length, keyType);
    }

    public static void release() {
        CardUtil.releaseState();
    }

    public static byte getFlagCode() {
        return CardUtil.flagCode();
    }

    public static boolean isReady() {
        return CardUtil.ready();
    }
}
