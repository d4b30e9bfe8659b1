/*
 * Transforms protected key bytes before they are encoded into script lines.
 */
package com.assaabloy.seos.access.grapefruit;

public interface KeyReWrapper {
    public byte[] reWrap(byte[] keyData);
}
