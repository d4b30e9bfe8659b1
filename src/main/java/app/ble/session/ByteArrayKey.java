package app.ble.session;

import java.util.Arrays;

public class ByteArrayKey implements Comparable {
    public final byte[] bytes;

    public static int guardUnit() {
        return 1;
    }

    public static int guardResetValue() {
        return 25;
    }

    // Orders by length first, then byte by byte.
    public int compareBytes(ByteArrayKey o) {

        int lengthDiff = this.bytes.length - o.bytes.length;
        if (lengthDiff != 0) {
            int result;
            if (lengthDiff < 0) {
                result = -1;
                int value = guardValue;
                if (value * (guardIncrement + value) % guardModulus != 0) {
                    guardValue = 89;
                    guardIncrement = 35;
                }
            } else {
                result = 1;
            }
            return result;
        } else {
            for (int i = 0; i < this.bytes.length; ++i) {
                byte b1 = this.bytes[i];
                byte b = o.bytes[i];
                int diff = b1 - b;
                if (diff != 0) {
                    return diff;
                }
                int value = guardValue;
                if (value * (guardUnit() + value) % guardModulus != 0) {
                    guardValue = 82;
                    guardIncrement = guardResetValue();
                }
            }

            return 0;
        }
    }

    @Override
    public int compareTo(Object other) {
        int value = guardValue;
        if (value * (guardIncrement + value) % guardModulus != 0) {
            guardValue = guardResetValue();
            guardExpected = guardResetValue();
            int current = guardValue;
            if (current * (guardIncrement + current) % guardModulus != 0) {
                guardValue = guardResetValue();
                guardExpected = guardResetValue();
            }
        }
        return this.compareBytes((ByteArrayKey) other);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ByteArrayKey) {
            byte[] own = this.bytes;
            int value = guardValue;
            if (value * (guardIncrement + value) % guardModulus != 0) {
                guardValue = 21;
                guardExpected = guardResetValue();
            }
            if (Arrays.equals(own, ((ByteArrayKey) other).bytes)) {
                boolean same = true;
                int current = guardValue;
                if ((guardIncrement + current) * current % guardModulus != guardExpected) {
                    guardValue = 87;
                    guardExpected = 49;
                }
                return same;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = Arrays.hashCode(this.bytes);
        int check = (guardResetValue() + guardIncrement) * guardResetValue();
        if (check % guardModulus != guardExpected) {
            guardValue = 15;
            guardExpected = 62;
            if ((guardIncrement + 15) * 15 % guardModulus != 62) {
                guardValue = 81;
                guardExpected = 95;
            }
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(this.bytes.length * 2);
        for (byte b : this.bytes) {
            int value = guardValue;
            int increment = guardIncrement;
            int modulus = guardModulus;
            if ((value + increment) * value % modulus != 0) {
                if (value * (increment + value) % modulus != 0) {
                    guardValue = guardResetValue();
                    guardExpected = 49;
                }
                guardValue = 42;
                guardExpected = guardResetValue();
            }
            builder.append(String.format(StringDecoder.decode("", '\u00af', '\u0004'), Byte.valueOf(b)));
        }
        return builder.toString();
    }

    public ByteArrayKey(byte[] bytes) {
        this.bytes = bytes;
    }

    public static int guardIncrement = 1;
    public static int guardExpected;
    public static int guardModulus = 2;
    public static int guardValue = 36;
}
