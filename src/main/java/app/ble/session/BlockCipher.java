/*
 * Adds single-block processing and ranged block updates to ReadableContext and BlockOps.
 */
package app.ble.session;

public interface BlockCipher extends ReadableContext, BlockOps {
    short processBlock(byte[] input, short inputOffset);

    void updateBlock(byte[] input, short inputOffset, short inputLength);
}
