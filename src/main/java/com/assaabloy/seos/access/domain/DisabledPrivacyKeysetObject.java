/*
 * A plain privacy keyset with two all-zero 16-byte keys, accepted only with flags whose privacy is
 * disabled.
 */
package com.assaabloy.seos.access.domain;

public final class DisabledPrivacyKeysetObject extends PlainPrivacyKeysetObject {

    public DisabledPrivacyKeysetObject(KeyNumber keyNumber, PrivacyKeysetFlags permissionEntryFlags) {
        super(keyNumber, permissionEntryFlags, new byte[16], new byte[16]);
        // The check follows super because Java requires the super call first; enabled privacy
        // throws IllegalArgumentException.
        if (permissionEntryFlags.isPrivacyEnabled()) {
            throw new IllegalArgumentException("Disabled privacy key used with keyFlags where privacy is not disabled");
        }
    }
}
