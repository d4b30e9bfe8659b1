package com.core.api.callback;

/**
 * Receives a byte range: the buffer, the offset of the range and its length. Used as an applet installer
 * (install parameters in JavaCard form).
 */
public interface ByteRangeHandler {
    void handle(byte[] buffer, short offset, byte length);
}
