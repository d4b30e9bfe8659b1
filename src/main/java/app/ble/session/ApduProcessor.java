package app.ble.session;

/**
 * The file system applet of the software card as the session installs it: the paged store, keyed from the key
 * material when it is personalized.
 */
public class ApduProcessor extends PagedCipherStore {
    public ApduProcessor(short maxPages) {
        super(maxPages);
    }

    /** Installer: the first byte is the identifier's length, the page count follows the install data's first byte. */
    public static void handleFileSystemBuffer(byte[] data, short offset, byte length) {
        AbstractCodec codec = new ApduProcessor(ByteArrayOps.readShort(data, (short) (offset + data[offset] + headerSize)));
        codec.process(data, (short) (offset + 1), data[offset]);
    }

    public void initChannel(KeyMaterial keyData, ChannelConfig channelConfig) {
        if (keyData.hasKey()) {
            byte[] key = keyData.copyKey();
            setChallenge(key, (short) 0);
        }
    }
}
