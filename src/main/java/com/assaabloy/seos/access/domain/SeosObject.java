package com.assaabloy.seos.access.domain;

/**
 * A SEOS tag together with its data.
 */
public interface SeosObject {

    /**
     * Implementations shown here return a copy of the data.
     */
    byte[] seosData();

    SeosTag seosTag();

}
