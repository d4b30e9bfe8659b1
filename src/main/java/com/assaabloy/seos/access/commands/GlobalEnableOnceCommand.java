/*
 * Builds the fixed APDU that globally enables ADF selection for a single use. It takes no
 * parameters, ignores the selection result and runs without secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Command that globally enables ADF selection for one use.
 * 
 */
class GlobalEnableOnceCommand extends VoidResultCommand {

	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		return SeosApduFactory.activateGlobalOneTime();
	}

	@Override
	public boolean supportsSecureMessaging() {
		return false;
	}

	@Override
	public String toString() {
		// Follows the label format of the global enable and disable command, with enableOnce
		// inside the braces.
		return "Globally Enable Disable ADF Selection {enableOnce}";
	}
	
}
