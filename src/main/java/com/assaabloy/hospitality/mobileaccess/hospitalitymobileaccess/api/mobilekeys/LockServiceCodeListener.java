/*
 * Callback that LockServiceCodeList invokes after adding new lock service codes.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

public interface LockServiceCodeListener {
    void serviceLockCodeUpdate();
}
