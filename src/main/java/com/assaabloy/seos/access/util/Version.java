package com.assaabloy.seos.access.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class that is used to get the version information of the current API.
 *
 */
public final class Version {


    private static final String VERSION_FILE_NAME = "/version.txt";

    private static final String UNKNOWN_VERSION = "unknown";


    private Version() {
    }

    /**
     * Returns the version of the API.
     *
     * @return the version or {@code unknown} if the version could not be retrieved.
     */
    public static String getVersion() {
        InputStream versionFileStream = null;

        try {
            // The leading slash makes the resource path absolute from the classpath root. A
            // missing resource gives null and falls through to "unknown".
            versionFileStream = Version.class.getResourceAsStream(VERSION_FILE_NAME);
            if (versionFileStream != null) {
                StringBuilder stringValue = new StringBuilder();
                int nextValue = versionFileStream.read();
                while (nextValue != -1) {
                    // Each byte becomes one char, so only single-byte text reads correctly. Any
                    // trailing newline in the file is kept.
                    stringValue.append((char) nextValue);
                    nextValue = versionFileStream.read();
                }
                return stringValue.toString();
            }

        } catch (IOException e) {
            // Ignore, and return "unknown" if file could not be accessed
            // even though it should exist.
        } finally {
            if (versionFileStream != null) {
                try {
                    // Closing happens on every path, including after the early return.
                    versionFileStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return UNKNOWN_VERSION;
    }
}
