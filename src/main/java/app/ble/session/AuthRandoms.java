/*
 * Holds four random byte arrays from an authentication exchange as an immutable value. The
 * constructor rejects any null or empty array with a SeosException and then stores copies. Each
 * getter returns a fresh copy, so callers can never change the stored bytes.
 */
package app.ble.session;

import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

public class AuthRandoms {
    private final byte[] randomIfd;
    private final byte[] randomIcc;
    private final byte[] randomPicc;
    private final byte[] randomPcd;

    public AuthRandoms(byte[] randomIfd, byte[] randomIcc, byte[] randomPicc, byte[] randomPcd) {
        requireNonEmpty("randomIfd", randomIfd);
        requireNonEmpty("randomIcc", randomIcc);
        requireNonEmpty("", randomPicc);
        requireNonEmpty("", randomPcd);
        // Copies are taken only after all four arrays pass the check, so later changes to the
        // caller's arrays do not reach this instance.
        this.randomIfd = Arrays.copyOf(randomIfd, randomIfd.length);
        this.randomIcc = Arrays.copyOf(randomIcc, randomIcc.length);
        this.randomPicc = Arrays.copyOf(randomPicc, randomPicc.length);
        this.randomPcd = Arrays.copyOf(randomPcd, randomPcd.length);
    }

    public byte[] getRandomIcc() {
        return Arrays.copyOf(this.randomIcc, this.randomIcc.length);
    }

    public byte[] getRandomIfd() {
        return Arrays.copyOf(this.randomIfd, this.randomIfd.length);
    }

    public byte[] getRandomPcd() {
        return Arrays.copyOf(this.randomPcd, this.randomPcd.length);
    }

    public byte[] getRandomPicc() {
        return Arrays.copyOf(this.randomPicc, this.randomPicc.length);
    }

    private static void requireNonEmpty(String name, byte[] value) {
        if (value == null || value.length == 0) {
            throw new SeosException(name + " generated during authentication is empty");
        }
    }
}
