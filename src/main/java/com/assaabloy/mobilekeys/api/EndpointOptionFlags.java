/*
 * Keeps the endpoint's option flags both as the given hex string and as a binary string with four
 * bits per hex digit, built once in the constructor.
 */
package com.assaabloy.mobilekeys.api;

public class EndpointOptionFlags {
    private static final int HEX_RADIX = 16;
    private final String binaryRepresentation;
    private final String optionFlags;

    public EndpointOptionFlags(String optionFlags) {
        this.optionFlags = optionFlags;
        StringBuilder binary = new StringBuilder();
        // Each character is parsed as one hex digit and padded to four bits; for example, "A3"
        // gives "1010" then "0011", so "10100011". A non-hex character throws
        // NumberFormatException, and an empty string gives an empty binary form.
        for (int i = 0; i < optionFlags.length(); i++) {
            binary.append(leftPad(Integer.toBinaryString(Integer.valueOf(optionFlags.substring(i, i + 1), HEX_RADIX)), '0', 4));
        }
        this.binaryRepresentation = binary.toString();
    }

    private String leftPad(String s, char pad, int len) {
        if (s.length() >= len) {
            return s;
        }
        StringBuilder acc = new StringBuilder();
        for (int i = 0; i < len - s.length(); i++) {
            acc.append(pad);
        }
        acc.append(s);
        return acc.toString();
    }

    public String binaryRepresentation() {
        return binaryRepresentation;
    }

    public String hexRepresentation() {
        return optionFlags;
    }

    @Override
    public String toString() {
        return "EndpointOptionFlags{" +
                "optionFlags='" + optionFlags + '\'' +
                ", binaryRepresentation='" + binaryRepresentation + '\'' +
                '}';
    }

}
