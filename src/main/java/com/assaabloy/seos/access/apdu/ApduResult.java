package com.assaabloy.seos.access.apdu;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;

/**
 * Represents the results from a call to a APDU.
 */
public final class ApduResult {

    /**
     * The number of bytes in the response status word.
     */
    private static final int STATUS_WORD_LENGTH = 2;

    /**
     * The data that was returned from the APDU command execution, or null if the command did not have
     * data.
     */
    private byte[] data = null;

    /**
     * The status code returned by the APDU.
     */
    private StatusWord status;

    /**
     * Creates a new ApduResult that has the status passed in, but has no data.
     *
     * @param statusWord The status returned from the APDU.
     */
    public ApduResult(final StatusWord statusWord) {
        this.status = statusWord;
    }

    /**
     * Creates a new APDU Result.
     *
     * @param statusWord The status word that was returned from the APDU operation.
     * @param resultData The data returned from the APDU operation.
     */
    public ApduResult(final StatusWord statusWord, final byte[] resultData) {
        // The array is stored without a copy, so the caller must not change it afterwards.
        this.data = resultData;
        this.status = statusWord;
    }

    /**
     * Creates a new APDU Result by parsing the byte array coming back from an APDU.
     *
     * @param arrayToParse The data from the APDU response.
     */
    public ApduResult(final byte[] arrayToParse) {
        // A null or empty array leaves both status and data null. Serializing such a result later
        // then leaves out the missing status.
        if (arrayToParse != null) {
            // A 1-byte array is too short for a status word, so status stays null.
            if (arrayToParse.length >= STATUS_WORD_LENGTH) {
                // The status word is stored in the last two bytes
                final int statusByteOffset = arrayToParse.length - STATUS_WORD_LENGTH;
                final byte[] statusBytes = new byte[STATUS_WORD_LENGTH];
                // The status word is always the last two bytes. Anything before them is data.
                System.arraycopy(arrayToParse, statusByteOffset, statusBytes, 0, STATUS_WORD_LENGTH);
                this.status = StatusWord.parse(statusBytes);
            }

            // If exactly two bytes arrive, data stays null rather than an empty array, so
            // hasData() is false for that result.
            if (arrayToParse.length > STATUS_WORD_LENGTH) {
                // The rest of the bytes are the data
                this.data = new byte[arrayToParse.length - STATUS_WORD_LENGTH];
                System.arraycopy(arrayToParse, 0, this.data, 0, this.data.length);
            }
        }
    }

    /**
     * This convenience method converts the hex string to bytes and calls the constructor taking byte array.
     *
     * @param hexString the hex string that represents the APDU response.
     * @return a new APDU result based on the hex string.
     */
    public static ApduResult parseHexString(final String hexString) {
        return new ApduResult(HexUtils.toBytes(hexString));
    }

    /**
     * Returns a defensive copy of the data.
     *
     * @return a copy of the data.
     */
    public byte[] data() {
        // This copies the data, so callers cannot change the stored bytes. The result may be null
        // if there is no data.
        return ArrayUtils.copy(this.data);
    }

    /**
     * Returns the data hex-encoded, or null if there is no data - see the {@link #hasData()} method.
     *
     * @return the data hex-encoded.
     */
    public String dataToHexString() {
        return (this.hasData()) ? HexUtils.toHex(this.data) : null;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ApduResult)) {
            return false;
        }

        final ApduResult otherResult = (ApduResult) other;
        // Equality and hashCode both use the serialized bytes. Results with null data and with
        // empty data therefore compare equal.
        return this.toHexString().equals(otherResult.toHexString());
    }

    /**
     * @return true if there is data, false if not.
     */
    public boolean hasData() {
        return this.data != null;
    }

    @Override
    public int hashCode() {
        return this.toHexString().hashCode();
    }

    /**
     * Returns true if the execution resulted in an error status.
     *
     * @return True if the execution resulted in an error status.
     */
    public boolean isErrorStatus() {
        // A null status counts as an error, because it matches neither NO_ERROR nor
        // BYTES_REMAINING.
        return !this.isValidStatus() && !this.isMoreDataStatus();
    }

    /**
     * @return true if this result indicates that a requested file was not found, false if not.
     */
    public boolean isFileNotFoundStatus() {
        return StatusWord.FILE_NOT_FOUND.equals(this.status);
    }

    /**
     * Returns true if there is more data to be read.
     *
     * @return True if there is more data to be read.
     */
    public boolean isMoreDataStatus() {
        return StatusWord.BYTES_REMAINING.equals(this.status);
    }

    /**
     * Returns true if the execution returned a valid status.
     *
     * @return True if the execution returned a valid status.
     */
    public boolean isValidStatus() {
        return StatusWord.NO_ERROR.equals(this.status);
    }

    /**
     * Returns the status of this apdu result.
     *
     * @return the status of this apdu result.
     */
    public StatusWord status() {
        return this.status;
    }

    /**
     * Returns a new byte[] representation of this APDU result.
     *
     * @return the new byte[] representation.
     */
    public byte[] toBytes() {
        final FluentOutputStream stream = new FluentOutputStream();
        if (this.hasData()) {
            stream.write(this.data);
        }
        // The status is null, and left out, when fewer than two bytes were parsed.
        if (status != null) {
            stream.write(status.toBytes());
        }
        return stream.toByteArray();
    }

    /**
     * Returns this object represented as a hex string.
     *
     * @return this object represented as a hex string.
     */
    public String toHexString() {
        return HexUtils.toHex(this.toBytes());
    }

    @Override
    public String toString() {
        return this.toHexString();
    }
}
