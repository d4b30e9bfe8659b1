package com.assaabloy.seos.access.domain;

/**
 * Interface for classes that knows how to parse tag type specific data.
 */
public interface Parsable<T extends SeosObject> {
    /**
     * @param seosTag                  top level tag of the data object
     * @param nestedSampleObjectTag  nested tag
     * @return true if this instance can parse the sample object of the specified tag type
     */
    boolean canParse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] data);

    /**
     * Callers are expected to call this only after canParse has returned true for the same tags.
     */
    T parse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] seosData);
}
