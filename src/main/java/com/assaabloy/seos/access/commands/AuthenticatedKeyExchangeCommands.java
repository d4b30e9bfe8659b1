package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.KeyNumber;

import app.ble.session.SessionCrypto;

/**
 * The Utility class is responsible to provide a factory for authentication and key exchange commands.
 * 
 */
public class AuthenticatedKeyExchangeCommands {
	/**
	 * The TerminalPrivacy utility class is responsible for providing factory methods for AKE commands performing
	 * AKE using certificate anonymization (terminal's certificate kept private).
	 * 
	 */
	public static class TerminalPrivacy {
		/**
		 * The method creates a command performing AKE exchange with certificate anonymization. The command returns the common session keys.
		 * 
		 * @param authenticationKeyset    AKE configuration parameters
		 * @param oldPublicKeyFormat      if true uncompressed public point format, else compressed public point format
		 * @param keyProtectionKeyPair    session key used for anonymous AKE
		 * @return the shared session keys
		 */
		public static Command<SessionCrypto> certificateExchange(AsymmetricAuthenticationKeyset authenticationKeyset, boolean oldPublicKeyFormat, byte[] keyProtectionKeyPair) {
			// Second half of the privacy exchange; run after ephemeralExchange, whose challenge
			// the card expects to have issued.
			return new AkeWithPrivacyCertificateExchange(authenticationKeyset, oldPublicKeyFormat, keyProtectionKeyPair);
		}

		/**
		 * The method creates a command performing first half AKE command with certificate anonymization. The command returns the challenge received from the card.
		 * 
		 * @param authenticationKeyset    AKE configuration parameters
		 * @param oldPublicKeyFormat      if true uncompressed public point format, else compressed public point format
		 * @return the challenge
		 */
		public static Command<byte[]> ephemeralExchange(AsymmetricAuthenticationKeyset authenticationKeyset, boolean oldPublicKeyFormat) {
			// First half of the privacy exchange; the returned challenge is needed before
			// certificateExchange can be sent.
			return new AkeWithPrivacyEphemeralExchange(authenticationKeyset, oldPublicKeyFormat);
		}
	}
	/**
	 * The NoTerminalPrivacy utility class is responsible for providing factory method for AKE commands without certificate anonymization.
	 * 
	 */
	public static class NoTerminalPrivacy {
		/**
		 * Create AKE command. The command returns the common session keys.
		 * 
		 * @param authenticationKeyset    key set with asymmetric key reference
		 * @param oldPublicKeyFormat      if true uncompressed public point format, else compressed public point format
		 * @return the shared session keys
		 */
		public static Command<SessionCrypto> command(AsymmetricAuthenticationKeyset authenticationKeyset, boolean oldPublicKeyFormat) {
			// Single-step AKE where the terminal certificate is sent unhidden, returning session
			// keys directly.
			return new AkeCommand(authenticationKeyset, oldPublicKeyFormat);
		}
	}

	/**
	 * Factory for AKE in terminal mode, where this side relays protected data between a terminal
	 * and a card; methods ending in Request address the terminal and those ending in Forward
	 * address the card.
	 */
	public static class ReverseTerminalPrivacy {
		/**
		 * Creates the certificate exchange command directed to the terminal in terminal mode AKE with privacy scheme.
		 * 
		 * @param keyProtectionKeyPair    session key pair used for protection
		 * @param keyNumber               media key reference containing AKE key
		 * @param oldPublicKeyFormat      true if the key is in uncompressed format
		 * @return the command
		 */
		public static Command<byte[]> terminalCertificateExchangeRequest(byte[] keyProtectionKeyPair, KeyNumber keyNumber, boolean oldPublicKeyFormat) {
			// The result bytes are passed on, as input for the card-side forward commands.
			return new AkeInTerminalModeCertificateExchangeToTerminal(keyProtectionKeyPair, keyNumber, oldPublicKeyFormat);
		}

		/**
		 * Creates the ephemeral exchange command directed to the terminal in terminal mode AKE with privacy scheme.
		 * 
		 * @param keyNumber               media key reference containing AKE key
		 * @param oldPublicKeyFormat      true if the key is in uncompressed format
		 * @return the command
		 */
		public static Command<byte[]> terminalEphemeralExchangeRequest(KeyNumber keyNumber, boolean oldPublicKeyFormat) {
			return new AkeInTerminalModeEphemeralExchangeToTerminal(keyNumber, oldPublicKeyFormat);
		}

		/**
		 * Creates the session crypto command in terminal mode AKE with privacy scheme.
		 * 
		 * @param encryptedTerminalPublicKey    encrypted terminal public key
		 * @param keyNumber                     media key reference containing AKE key
		 * @param oldPublicKeyFormat            true if the key is in uncompressed format
		 * @return the session keys
		 */
		public static Command<SessionCrypto> terminalSessionCryptoRequest(byte[] encryptedTerminalPublicKey, KeyNumber keyNumber, boolean oldPublicKeyFormat) {
			// Final step of the terminal-mode exchange; yields the session keys once both
			// certificate and ephemeral data have been relayed.
			return new AkeInTerminalModeSessionCrypto(encryptedTerminalPublicKey, keyNumber, oldPublicKeyFormat);
		}

		/**
		 * Creates the command forwarding a certificate received from a terminal to a card.
		 * 
		 * @param encryptedTerminalCertificate    a terminal certificate encrypted by an ephemeral session key
		 * @param keyNumber                       media key reference containing AKE key
		 * @param oldPublicKeyFormat              true if the key is in uncompressed format
		 */
		public static Command<byte[]> cardCertificateExchangeForward(byte[] encryptedTerminalCertificate, KeyNumber keyNumber, boolean oldPublicKeyFormat) {
			// The encrypted certificate is forwarded unchanged; the card decrypts it with the
			// ephemeral session key.
			return new AkeInTerminalModeCertificateExchangeToCard(encryptedTerminalCertificate, keyNumber, oldPublicKeyFormat);
		}

		/**
		 * Creates the command forwarding an encrypted ephemeral key received from a terminal to a card.
		 * 
		 * @param encryptedTerminalPublicKey    a terminal ephemeral key encrypted by an ephemeral session key
		 * @param keyNumber                     media key reference containing AKE key
		 * @param oldPublicKeyFormat            true if the key is in uncompressed format
		 */
		public static Command<byte[]> cardEphemeralExchangeForward(byte[] encryptedTerminalPublicKey, KeyNumber keyNumber, boolean oldPublicKeyFormat) {
			// Forwards the terminal's encrypted ephemeral key; its response is relayed back to the
			// terminal.
			return new AkeInTerminalModeEphemeralExchangeToCard(encryptedTerminalPublicKey, keyNumber, oldPublicKeyFormat);
		}
	}

}
