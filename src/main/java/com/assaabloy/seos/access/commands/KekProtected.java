package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.crypto.SymmetricKeyPair;

/**
 * Interface meant to be used by {@link Command}s that must be protected by KEK.
 * 
 */
public interface KekProtected {

	/**
	 * Method to be called in order to mark the targeted object for KEK protection.
	 * 
	 * @param symmetricKeyPair keys used to protect object.
	 */
	void protect(SymmetricKeyPair symmetricKeyPair);

}
