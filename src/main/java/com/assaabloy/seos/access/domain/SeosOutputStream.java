/*
 * Collects WritableSeosObjects into one byte array, each written as tag bytes, a length and the
 * data.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;

public class SeosOutputStream {

    private FluentOutputStream output;

    public SeosOutputStream() {
        output = new FluentOutputStream();
    }

    public int size() {
        return output.size();
    }

    public byte[] toByteArray() {
        return output.toByteArray();
    }

    public void writeSeosObject(final WritableSeosObject writableObject) {

        byte[] data = writableObject.seosData();

        // An object with null or empty data is skipped unless its writeEmpty returns true; in that
        // case null data is written with length zero.
        if (!(!writableObject.writeEmpty() && (data == null || data.length == 0))) {
            if (data == null) {
                data = new byte[]{};
            }
            output.write(writableObject.seosTag().toBytes())
                    .writeLength(data.length)
                    .write(data);
        }
    }
}
