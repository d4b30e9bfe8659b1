/*
 * Abstract base for codecs. Subclasses must implement setup, and may override createState (null by
 * default), onReset (does nothing) and isEnabled (true). The final methods pass this object to
 * CardUtil.
 */
package app.ble.session;

public abstract class AbstractCodec {

    public static void failStatic(byte[] a, short b, byte size) {
        ShortException.fail((short) 0x6A81);
    }

    public abstract void setup(Apdu apdu);

    public AuthResult createState(AID aid, byte errorCode) {
        return null;
    }

    public void onReset() {
    }

    public boolean isEnabled() {
        return true;
    }

    public final void finishCall() {
        CardUtil.finish(this);
    }

    public final boolean isFinished() {
        return CardUtil.isDone(this);
    }

    public final void process(byte[] buffer, short offset, byte length) {
        // Lengths from 5 to 16 inclusive pass. For example, 4 or 17 raises CipherException 0x01
        // before CardUtil sees the buffer.
        if (length < 5 || length > 16) {
            CipherException.throwError((short) 0x01);
        }
        CardUtil.runProcess(this, buffer, offset, length);
    }
}
