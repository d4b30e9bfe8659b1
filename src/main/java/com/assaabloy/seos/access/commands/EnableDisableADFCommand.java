/*
 * Builds an activate or deactivate APDU for one ADF, chosen by the enable flag fixed at
 * construction. Both variants receive the OID's encoded data and its relative flag, and the
 * command runs without secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Command (de)activating an ADF according to provided {@code enable} parameter.
 * 
 */
class EnableDisableADFCommand extends VoidResultCommand {

	private Oid oid;
	private boolean enable;

	EnableDisableADFCommand(Oid oid, boolean enable) {
		this.oid = oid;
		this.enable = enable;
	}

	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		// The selection result is not used. True yields the activate request and false the
		// deactivate request, each with the same OID arguments.
		return enable ? SeosApduFactory.activateAdfCommand(oid.seosData(), oid.relative()) : SeosApduFactory.deactivateAdfCommand(oid.seosData(), oid.relative());
	}

	/**
	 * Package-private accessor that exposes the target OID to other classes in this package.
	 */
	Oid oid() {
		return oid;
	}
	
	@Override
	public boolean supportsSecureMessaging() {
		return false;
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("Enable Disable ADF by OID {oid=").append(oid)
				.append(", enable=").append(enable)
				.append('}')
				.toString();
	}

}
