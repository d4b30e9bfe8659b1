package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.MacVerifier;
import app.ble.session.SecureApduFrame;
import app.ble.session.SecureDataObject;

/**
 * Utilities for decoding and decrypting an SELECT response sent by an applet with the secure
 * channel feature support.
 */
final class PrivacyUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrivacyUtils.class);

    /**
     * Helper class has no public constructor.
     */
    private PrivacyUtils() {}

    /**
     * Decrypt and process response SELECT command, assumes a SecureApduFrame
     *
     * @param privacyKeyset with privacy keys
     * @param secureApduFrame with secure data
     * @param encryptionAlgorithm to be used for decryption
     * @param cryptogramObj object containing the cryptogram
     * @return parsed and decrypted bytes
     */
    private static byte[] decryptAndVerifySecureData(
            PrivacyKeyset privacyKeyset,
            SecureApduFrame secureApduFrame,
            EncryptionAlgorithm encryptionAlgorithm,
            SecureDataObject cryptogramObj) {

        byte[] cryptogram = cryptogramObj.getData();
        int ivLength = encryptionAlgorithm.blockSize();
        // The cryptogram starts with one cipher block of IV; with a 16-byte block, bytes 0 to 15
        // are the IV and the rest is ciphertext.
        byte[] iv = Arrays.copyOf(cryptogram, ivLength);
        byte[] encryptedData = Arrays.copyOfRange(cryptogram, ivLength, cryptogram.length);

        SymmetricKeyPair privacyKeys = privacyKeyset.privacyKeys(encryptionAlgorithm);

        // The MAC covers the frame's MAC input, not the decrypted data, and is checked before
        // decryption is attempted.
        byte[] calculatedMac = privacyKeys.macKey().cmac(secureApduFrame.getMacInput());
        byte[] mac = MacVerifier.processMac(calculatedMac);

        // A null result from processMac skips verification, so the frame's MAC object is only read
        // when a MAC is to be checked.
        if (mac != null) {
            byte[] macTLV = secureApduFrame.getObject(SecureApduFrame.TagLength.MAC).getData();
            MacVerifier.verifyMac(mac, macTLV);
        }

        return privacyKeys.encryptionKey().decrypt(encryptedData, iv, false);
    }

    /**
     * Process response SELECT command response which will always be SecureApduFrame data
     *
     * @param privacyKeyset with privacy keys
     * @param response the response data
     * @return processed bytes
     */
    static SelectionResult parseSelectResponse(PrivacyKeyset privacyKeyset, byte[] response) {
        SecureApduFrame secureApduFrame = SecureApduFrame.parse(response);

        SecureDataObject algInfoObj = secureApduFrame.getObject(SecureApduFrame.TagLength.ALGORITHM_INFO);
        EncryptionAlgorithm encryptionAlgorithm;
        HashAlgorithm hashAlgorithm;
        try {
            // The first algorithm-info byte selects the encryption algorithm and the second the
            // hash; unknown ids surface as SeosException.
            encryptionAlgorithm = EncryptionAlgorithm.fromId(algInfoObj.getData()[0]);
            hashAlgorithm = HashAlgorithm.fromId(algInfoObj.getData()[1]);
        } catch (IllegalArgumentException e) {
            throw new SeosException("Encryption or hash algorithm not supported: " + e.getMessage(), e);
        }
        SecureDataObject cryptogramObj = secureApduFrame.getObject(SecureApduFrame.TagLength.CRYPTOGRAM);

        byte[] responseData;

        // Without a cryptogram the response is taken as plain data starting at the algorithm-info
        // data offset.
        if (cryptogramObj != null) {
            responseData = decryptAndVerifySecureData(privacyKeyset, secureApduFrame, encryptionAlgorithm, cryptogramObj);
        } else {
            responseData = Arrays.copyOfRange(response, algInfoObj.getDataOffset(), response.length);
        }

        // An empty payload is rejected here, before the stream reader tries to parse objects.
        if (responseData.length == 0) {
            throw new SeosException("Selection failed, no data in response");
        }

        try {
            SeosInputStream inputStream = new SeosInputStream(responseData);
            // The payload must hold an OID object followed by a diversifier object, in that order;
            // other types fail the casts.
            SeosObject oidObj = inputStream.readObject();
            SeosObject divObj = inputStream.readObject();
            return new SelectionResult(encryptionAlgorithm, hashAlgorithm, (Oid)oidObj, (Diversifier)divObj);
        } catch (IOException e) {
            throw new SeosException("Failed to read selection response", e);
        }
    }
}
