/*
 * Builds the APDU that globally turns ADF selection on or off, chosen by the flag fixed at
 * construction. It runs without secure messaging and yields no data.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Command that globally enables or disables ADF selection.
 * 
 */
class GlobalEnableDisableCommand extends VoidResultCommand {
	private final boolean enable;
	
	GlobalEnableDisableCommand(boolean enable) {
		this.enable = enable;
	}
	
	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		// The selection result is ignored. True maps to the global activate request and false to
		// the global deactivate request.
		return enable ? SeosApduFactory.activateGlobal() : SeosApduFactory.deactivateGlobalCommand();
	}
	
	@Override
	public boolean supportsSecureMessaging() {
		return false;
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("Globally Enable Disable ADF Selection {")
				.append(enable ? "enable" : "disable")
				.append('}')
				.toString();
	}
}
