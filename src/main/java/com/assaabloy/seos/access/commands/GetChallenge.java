/*
 * Requests a challenge for symmetric authentication. createCommand sends the keyset's key
 * reference with a template built from the challenge tag alone, and parseResponse returns that
 * tag's value from the reply. The selection result is not used, and the exchange runs without
 * secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import seoscore.ParsedTemplate;
import app.ble.session.TlvDocument;

/**
 * Command that returns a challenge to be used for symmetric authentication.
 * The request uses the key reference of the
 * {@link SymmetricAuthenticationKeyset} specified in the constructor.
 * 
 */
class GetChallenge implements Command<byte[]> {

	/**
	 * Only the key reference is read from this keyset, both for the APDU and for toString.
	 */
	private final SymmetricAuthenticationKeyset symmetricAuthenticationKeyset;

	GetChallenge(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset) {
		this.symmetricAuthenticationKeyset = symmetricAuthenticationKeyset;
	}

	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		// The request body is the encoding of a template created from just the challenge tag.
		TlvDocument requestTemplate = new TlvDocument(TlvDocument.TAG_CHALLENGE);
		return SeosApduFactory.getChallengeCommand(symmetricAuthenticationKeyset.keyReference(), requestTemplate.encode());
	}

	@Override
	public byte[] parseResponse(byte[] response) {
		ParsedTemplate template = TlvDocument.parse(response);
		// A reply without the challenge tag raises SeosException rather than returning null, so
		// callers always receive the challenge bytes or an exception.
		if (template.contains(TlvDocument.TAG_CHALLENGE)) {
			return template.get(TlvDocument.TAG_CHALLENGE);
		}
		throw new SeosException("Invalid response, expected challenge tag in the authentication template");
	}

	@Override
	public boolean supportsSecureMessaging() {
		return false;
	}

	@Override
	public String toString() {
		// Shows the key reference in hex.
		return new StringBuilder()
				.append("Get Challenge {symmetricAuthenticationKeyset=").append(HexUtils.toHex(symmetricAuthenticationKeyset.keyReference()))
				.append('}')
				.toString();
	}

}
