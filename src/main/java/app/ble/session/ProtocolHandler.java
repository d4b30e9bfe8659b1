/*
 * Turns each card request into a short APDU and runs it on the software card through CardUtil,
 * marking select-by-name commands that CardUtil accepts as selects. An AID select is built and
 * sent through transmit, so it takes that same path. Install parameters are packed into one buffer
 * before CardUtil installs them.
 */
package app.ble.session;

import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.core.api.callback.ByteRangeHandler;
import java.io.ByteArrayOutputStream;

/**
 * The session with the software card: the card runtime installs the applets, selects them and runs each command
 * through the selected one.
 */
public class ProtocolHandler implements CardSession {
    private static final byte P1_SELECT_BY_NAME = 0x04;

    @Override
    public CardCommandResult transmit(CardRequest commandRequest) {
        ByteArrayOutputStream command = new ByteArrayOutputStream();
        command.write(commandRequest.getCla());
        command.write(commandRequest.getIns());
        command.write(commandRequest.getP1());
        command.write(commandRequest.getP2());
        // Data is written only when Lc is positive, so for Lc of zero the AID passed to select
        // below is empty.
        byte[] data = new byte[0];
        if (commandRequest.getLc() > 0) {
            data = commandRequest.getData();
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so the length takes one
            // byte.
            command.write(data.length);
            command.write(data, 0, data.length);
        }
        // Le, when non-zero, is also written as a single byte.
        if (commandRequest.getLe() != 0) {
            command.write(commandRequest.getLe());
        }
        // The && chain calls CardUtil.select only for SELECT AID with P1 0x04, and the command
        // counts as a select only if that call returns true.
        boolean selectCommand = commandRequest.getIns() == SeosApduFactory.INS_SELECT_AID
                && commandRequest.getP1() == P1_SELECT_BY_NAME && CardUtil.select(CardUtil.wrapBuffer(data, (short) 0, (byte) data.length));
        return new CardCommandResult(CardUtil.process(command.toByteArray(), selectCommand));
    }

    @Override
    public CardCommandResult encryptCommand(AID message) {
        byte[] aid = new byte[message.data.length];
        message.copyAll(aid, (short) 0);
        return transmit(new ApduCommand2(SeosApduFactory.selectAidCommand(aid).toBytes()));
    }

    @Override
    public Object processResult(AID message) {
        return CardUtil.find(message);
    }

    @Override
    public void finish() {
        CardUtil.deselect();
    }

    @Override
    public void close() {
        CardUtil.reset();
    }

    @Override
    public AID processApdu(byte[] data, short lengthField, byte flag) {
        return new AID(data, lengthField, flag);
    }

    @Override
    public void setStatus(byte status) {
        CardUtil.setChannel(status);
    }

    /** The install parameters in card form: the identifier, no control data, then the install data. */
    @Override
    public AID parseResponse(AID message, ByteRangeHandler sm, byte[] data, short lengthField, byte flag) {
        // Byte 0 takes what copyAll returns, and the later indexes treat it as the identifier
        // length. With 5 identifier bytes and flag 3, the buffer is 11 long: [1..5] identifier,
        // [6] left zero for no control data, [7] = 3, and [8..10] the install data read from data
        // at lengthField.
        byte[] parameters = new byte[message.data.length + flag + 3];
        parameters[0] = message.copyAll(parameters, (short) 1);
        parameters[parameters[0] + 2] = flag;
        System.arraycopy(data, lengthField, parameters, parameters[0] + 3, flag);
        return CardUtil.install(sm, parameters, (short) 0, (byte) parameters.length);
    }
}
