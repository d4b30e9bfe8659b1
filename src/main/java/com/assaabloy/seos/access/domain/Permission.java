package com.assaabloy.seos.access.domain;

/**
 * Defines the requested permissions to be performed on targeted data objects.
 */
public interface Permission {

    /**
     * @return the data reference qualifier of this permission
     */
    byte dataReferenceQualifier();

}
