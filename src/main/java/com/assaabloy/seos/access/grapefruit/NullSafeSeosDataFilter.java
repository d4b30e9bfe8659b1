package com.assaabloy.seos.access.grapefruit;

import com.assaabloy.seos.access.domain.AdfDtoEntry;

/**
 * Replaces null data with empty array
 */
public class NullSafeSeosDataFilter implements SeosDataFilter {

    /**
     * Returns the value of {@link AdfDtoEntry#getValue()}, unless it is null, in which case an empty array is returned.
     *
     * @param adfDtoEntry ADF entry
     * @return The value of {@link AdfDtoEntry#getValue()} or empty array
     */
    @Override
    public byte[] filter(AdfDtoEntry adfDtoEntry) {
        // Calls getValue twice, so a value that changed between the calls would not be checked.
        return adfDtoEntry.getValue() != null ? adfDtoEntry.getValue() : new byte[0];
    }
}
