package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import seoscore.ParsedTemplate;
import app.ble.session.TlvDocument;

/**
 * This command does a first half AKE command execution without secure messaging, used when the terminal performs AKE with privacy scheme (AKE-P). It sends the ephemeral public key and returns the challenge from the authentication template.
 *
 */
class AkeWithPrivacyEphemeralExchange extends AkeCommandBase<byte[]> {
	
	AkeWithPrivacyEphemeralExchange(AsymmetricAuthenticationKeyset authenticationKeyset, boolean oldPublicKeyFormat) {
		super(authenticationKeyset, oldPublicKeyFormat);
	}

	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		// The card answers with a challenge only; session keys come later from the certificate
		// exchange, so this first half returns bytes rather than SessionCrypto.
		ApduCommand cmd = SeosApduFactory.generalAuthenticateEcc(authenticationKeyset().keyReference());
		FluentOutputStream secondLevelTemplate = ephemeralPublicKey();

		// The payload is one TLV: ephemeral public key tag, the length of the encoded key
		// template, then that template.
		cmd.setData(new FluentOutputStream()
				.write(TlvDocument.TAG_EPHEMERAL_PUBLIC_KEY.toBytes())
				.writeLength(secondLevelTemplate.size())
				.write(secondLevelTemplate.toByteArray())
				.toByteArray());

		return cmd;
	}

	@Override
	public byte[] parseResponse(byte[] response) {
		// A response without the challenge tag is rejected with an exception rather than returning
		// null, so callers always get a challenge or an error.
		ParsedTemplate template = TlvDocument.parse(response);

		if (template.contains(TlvDocument.TAG_CHALLENGE))
			return template.get(TlvDocument.TAG_CHALLENGE);

		throw new SeosException("Invalid response, expected challenge tag in the authentication template");
	}

	@Override
	public boolean supportsSecureMessaging() {
		return false;
	}

}
