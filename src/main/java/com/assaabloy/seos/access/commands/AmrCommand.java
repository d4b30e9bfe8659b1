/*
 * Builds the application management request APDU from an ADF, encoding it with the encryption and
 * hash algorithms taken from the selection result. protect hands the key-encryption keys to the
 * same ADF instance that createCommand later encodes.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Adf;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Command that configures an application in a SEOS storage in the media. Command is protected with Key Encryption Key (KEK).
 * 
 */
class AmrCommand extends VoidResultCommand implements KekProtected {

	private final Adf adf;

	AmrCommand(Adf adf) {
		this.adf = adf;
	}

	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		ApduCommand apduCommand = SeosApduFactory.amrCommand();
		// The algorithms come from the selection result, so the request data follows what the card
		// reported at application selection. The trailing argument is passed through unchanged.
		byte[] data = adf.toApplicationManagementRequestData(selectionResult.encryptionAlgorithm(),
				selectionResult.hashAlgorithm(), 5);
		apduCommand.setData(data);
		return apduCommand;
	}

	@Override
	public void protect(SymmetricKeyPair keyProtectionKeys) {
		adf.protectWith(keyProtectionKeys);
	}

	@Override
	public String toString() {
		return "Application Management Request";
	}

}
