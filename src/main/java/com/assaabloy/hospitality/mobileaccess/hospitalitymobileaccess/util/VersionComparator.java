package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

/**
 * A dotted version such as "1.10.2", compared part by part as numbers; a missing part counts as 0,
 * so "1.0" equals "1".
 */
public class VersionComparator implements Comparable<VersionComparator> {

    private final String version;

    public VersionComparator(String version) {
        this.version = version;
    }

    @Override
    public int compareTo(VersionComparator other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.version.split("\\.");
        int length = Math.max(parts.length, otherParts.length);
        for (int i = 0; i < length; i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) {
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }
}
