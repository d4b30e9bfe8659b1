/*
 * Writes one Seos object to the selected application with a Put Data APDU whose data is the
 * object's TLV encoding. protect wraps keyset payloads with a key-encryption key. Before encoding,
 * createCommand first hands ADF-aware objects the selected ADF, diversifier and algorithms.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.AdfAware;
import com.assaabloy.seos.access.domain.KeysetObject;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.WritableSeosObject;

/**
 * Class implementing Put Data for system keysets credentials, etc.
 * Keyset payloads are wrapped with a Kek which is set with
 * protect, see {@link com.assaabloy.seos.access.commands.KekProtected}.
 *
 */
class PutData
        extends VoidResultCommand
        implements KekProtected {

    private final WritableSeosObject seosObject;

    PutData(WritableSeosObject data) {
        this.seosObject = data;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        // Runs before tlvEncode so that an ADF-aware object has its selection context before its
        // bytes are produced.
        if (seosObject instanceof AdfAware) {
            ((AdfAware) seosObject).writtenTo(selectionResult.selectedAdf(),
                    selectionResult.diversifier(),
                    selectionResult.encryptionAlgorithm(),
                    selectionResult.hashAlgorithm(),
                    5);
        }
        ApduCommand command = SeosApduFactory.putDataCommand();
        command.setData(seosObject.tlvEncode());
        return command;
    }

    @Override
    public void protect(SymmetricKeyPair kek) {
        // Objects that are not a KeysetObject are left unchanged, so protect has no effect on
        // them.
        if (seosObject instanceof KeysetObject) {
            ((KeysetObject) seosObject).protectWithKek(kek);
        }
    }

    @Override
    public String toString() {
        return "Put Data {" +
                "tag=" + seosObject.seosTag().toHexString() +
                '}';
    }
}
