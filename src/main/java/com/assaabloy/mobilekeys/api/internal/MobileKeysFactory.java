package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.mobilekeys.api.MobileKeys;

/**
 * This is the interface implemented by the factory class used to construct a MobileKeys instance.
 */
public interface MobileKeysFactory {

    /**
     * Implementations decide how the instance is built; callers only see the resulting MobileKeys.
     */
    MobileKeys getMobileKeys();
}
