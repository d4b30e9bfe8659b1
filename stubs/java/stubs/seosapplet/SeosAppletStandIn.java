package stubs.seosapplet;

import app.ble.session.AbstractCodec;
import app.ble.session.Apdu;
import app.ble.session.ShortException;

/**
 * STAND-IN for the Seos card applet, which cannot be had. It is not the applet: it answers the SELECT of the Seos
 * applet AID (A0000004400001010001, see SeosConstants.getSeosAppletAid()) with 9000 and every other command with
 * 6D00 (instruction not supported). It holds no data and returns none.
 */
public class SeosAppletStandIn extends AbstractCodec {
    private static final short SW_INS_NOT_SUPPORTED = 0x6D00;

    /**
     * Install entry (JavaCard style: the first byte is the AID length, the AID follows).
     */
    public static void install(byte[] buffer, short offset, byte length) {
        new SeosAppletStandIn().process(buffer, (short) (offset + 1), buffer[offset]);
    }

    @Override
    public void setup(Apdu apdu) {
        if (isFinished()) {
            // the SELECT that made this applet current: the runtime answers 9000
            return;
        }
        ShortException.throwShort(SW_INS_NOT_SUPPORTED);
    }
}
