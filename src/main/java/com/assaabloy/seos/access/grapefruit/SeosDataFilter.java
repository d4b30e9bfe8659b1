package com.assaabloy.seos.access.grapefruit;

import com.assaabloy.seos.access.domain.AdfDtoEntry;

/**
 * Interface for returning the value of an ADF entry that is not a keyset.
 * Implementations will typically obtain the value from the entry using {@link AdfDtoEntry#getValue()} and possibly
 * perform additional operations such as replacing potential null-value with another value, as described in
 * {@link NullSafeSeosDataFilter}.
 */
public interface SeosDataFilter {

    /**
     * Returns the seos data intended to be written to the given tag.
     *
     * @param adfDtoEntry ADF entry.
     * @return Seos data to be written
     */
    byte[] filter(AdfDtoEntry adfDtoEntry);
}
