/*
 * Asks the card to generate an asymmetric key pair under a key number, then reads back the
 * cryptogram from the response template. createCommand wraps the certificate, root public key and
 * optional CSR tag bytes as separate tag-length-value entries. It nests those entries inside one
 * outer data template. parseResponse extracts the cryptogram entry or throws, and the exchange
 * requires secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import seoscore.ParsedTemplate;
import app.ble.session.ResponseTemplate;

class GenerateAsymmetricKeyPairCommand implements Command<byte[]> {
	/**
	 * Inner entry tags for the three tag references. Each entry's value is that tag's own byte
	 * encoding.
	 */
	private static final byte CERTIFICATE_TAG = (byte) 0x90;
	private static final byte ROOT_PUBLIC_KEY_TAG = (byte) 0x91;
	private static final byte CSR_TAG = (byte) 0x92;
	/**
	 * Outer template tag that wraps all inner entries.
	 */
	private static final byte DATA_TEMPLATE_TAG = 0x4D;

	private final KeyNumber keyNumber;
	private final SeosTag x509CertificateTag;
	private final SeosTag rootPublicKeyTag;
	/**
	 * Not final because only the four-argument constructor sets it. Null means no CSR entry is
	 * sent.
	 */
	private SeosTag csrTag;

	GenerateAsymmetricKeyPairCommand(KeyNumber keyNumber, SeosTag x509CertificateTag, SeosTag rootPublicKeyTag) {
		// Null checks run through DataValidator before any field is assigned.
		DataValidator.notNull(keyNumber, "keyNumber");
		DataValidator.notNull(x509CertificateTag, "x509CertificateTag");
		DataValidator.notNull(rootPublicKeyTag, "rootPublicKeyTag");
		this.keyNumber = keyNumber;
		this.x509CertificateTag = x509CertificateTag;
		this.rootPublicKeyTag = rootPublicKeyTag;
	}

	GenerateAsymmetricKeyPairCommand(KeyNumber keyNumber, SeosTag x509CertificateTag, SeosTag rootPublicKeyTag, SeosTag csrTag) {
		// Chaining validates the three required values first, so the CSR check runs last.
		this(keyNumber, x509CertificateTag, rootPublicKeyTag);
		DataValidator.notNull(csrTag, "csrTag");
		this.csrTag = csrTag;
	}

	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		ApduCommand cmd = SeosApduFactory.generaAsymmetricKeyPairCommand(keyNumber.keyReference(false));

		byte[] x509CertificateTagBytes = this.x509CertificateTag.toBytes();
		byte[] rootPublicKeyTagBytes = this.rootPublicKeyTag.toBytes();

		FluentOutputStream x509CertificateTemplate = new FluentOutputStream()
			.write(CERTIFICATE_TAG)
			.writeLength(x509CertificateTagBytes.length)
			.write(x509CertificateTagBytes);
		FluentOutputStream rootPublicKeyTemplate = new FluentOutputStream()
			.write(ROOT_PUBLIC_KEY_TAG)
			.writeLength(rootPublicKeyTagBytes.length)
			.write(rootPublicKeyTagBytes);
		// An empty array keeps the outer length and the concatenation correct when no CSR tag was
		// given. In that case the template holds just two entries.
		byte[] csrTemplate = new byte[0];
		if (this.csrTag != null) {
			csrTemplate = new FluentOutputStream()
				.write(CSR_TAG)
				.writeLength(this.csrTag.toBytes().length)
				.write(this.csrTag.toBytes())
				.toByteArray();
		}

		// The outer length sums the complete inner entries, headers included. For example, with
		// 2-byte tag encodings and one-byte length fields, each inner entry is 1 + 1 + 2 = 4
		// bytes, so two entries give 8 and three give 12.
		cmd.setData(new FluentOutputStream()
				.write(DATA_TEMPLATE_TAG)
				.writeLength(x509CertificateTemplate.size() + rootPublicKeyTemplate.size() + csrTemplate.length)
				.write(x509CertificateTemplate.toByteArray())
				.write(rootPublicKeyTemplate.toByteArray())
				.write(csrTemplate)
				.toByteArray()
		);

		return cmd;
	}

	@Override
	public byte[] parseResponse(byte[] response) {
		ParsedTemplate template = ResponseTemplate.parse(response);
		// Only the cryptogram entry is returned and other entries are ignored. A response without
		// it raises SeosException instead of returning null.
		if (template.contains(ResponseTemplate.TAG_CRYPTOGRAM)) {
			return template.get(ResponseTemplate.TAG_CRYPTOGRAM);
		}
		throw new SeosException("Invalid response, expected public point tag in the response template");
	}

	@Override
	public boolean supportsSecureMessaging() {
		return true;
	}

	@Override
	public String toString() {
		// When no CSR tag was given, it prints as null.
		return String.format("Generate Asymmetric Key Pair {keyNumber = %1$s, x509CertificateTag = %2$s, rootPublicKeyTag = %3$s, csrTag = %4$s",
						keyNumber, x509CertificateTag.toHexString(), rootPublicKeyTag.toHexString(), this.csrTag != null ? this.csrTag.toHexString() : null);
	}
}
