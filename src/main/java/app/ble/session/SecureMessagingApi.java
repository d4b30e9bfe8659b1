/*
 * Declares the secure-messaging operations that an implementation provides on top of AuthResult.
 * These cover MAC and CRC computation, encryption and decryption, cryptogram and response checks,
 * TLV encoding, record and file access, and session setup, reset and close. Lengths, offsets and
 * most results are Java shorts, so each is limited to 32767. Some methods take source and target
 * as shorts, while others take a byte[] buffer with an offset.
 */
package app.ble.session;

public interface SecureMessagingApi extends AuthResult {
    short computeMac(short source, short sourceOffset, short length, short target, short targetOffset);

    short decryptData(byte[] buffer, short offset, short length, short target);

    short encryptData(short source, short sourceOffset, byte[] buffer, short offset, short length);

    void appendTlv(short tag, short offset, short length, byte[] buffer, short bufferOffset);

    void closeSession(short reason, short status);

    short deriveKey(short source, short sourceOffset, short target, short targetOffset);

    short selectFile(short fileId, short mode);

    void setKeyId(short keyId, short offset, short length);

    /**
     * Declared to throw Throwable, so every caller must catch or declare Throwable itself.
     */
    byte checkMac(byte[] buffer, short offset) throws Throwable;

    short unwrapResponse(byte[] buffer, short offset, short length, short target, short targetOffset);

    short getResponseLength(short offset, short length);

    short readLength(short offset, short length);

    void setChallenge(byte[] challenge, short offset);

    void reset();

    short getCounter();

    byte getStatus(short offset, short length);

    short getExpectedLength();

    void setSequence(short sequence);

    short getOffset(short base, short index);

    short getRecord(short recordId, short offset, short length);

    /**
     * Takes two separate ranges, each given as a source or target value plus an offset and a
     * length.
     */
    void initSession(short source, short sourceOffset, short sourceLength, short target, short targetOffset, short targetLength);

    byte verifyResponse(short source, short sourceOffset, short target, short targetOffset);

    byte computeCrc(short source, short sourceOffset, short length, short target, short targetOffset);

    short getState();

    byte verifyCryptogram(byte[] buffer, short offset, short length, short target, short targetOffset);

    short updateRecord(short recordId, short offset, short source, short length);

    short buildHeader(short offset, short length, byte type);

    short encodeTlv(short tag, short offset, byte[] buffer, short bufferOffset, short length);

    short getLc(short offset, short length);

    short getSw();
}
