package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

import java.io.Closeable;

/**
 * close() is redeclared without "throws IOException", so callers need no checked-exception
 * handling for this resource.
 */
public interface SeosResource extends Closeable {

    /**
     * Opens an ApduCommand input stream
     */
    void open();

    /**
     * Reads an ApduCommand from the stream
     */
    ApduCommand read();

    /**
     * Closes input and output streams and release any system resources associated with the input and output streams.
     */
    @Override
    void close();

    /**
     * Writes an ApduResult to the stream
     * @param result an ApduResult
     */
    void write(ApduResult result);
}
