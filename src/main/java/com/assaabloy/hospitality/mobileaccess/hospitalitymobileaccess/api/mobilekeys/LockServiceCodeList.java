/*
 * Holds the lock service codes that scanning filters on, starting with the single code 100.
 * updateLockCodes merges in unseen codes and, only when a listener is set, raises a change flag
 * and notifies the listener; consumeChanged returns that flag and clears it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

import java.util.ArrayList;
import java.util.List;

public class LockServiceCodeList {

    private List<Integer> lockCodes;
    private LockServiceCodeListener listener;
    private boolean lockCodesChanged = false;

    public LockServiceCodeList() {

        // The field is still null when this runs, so the list always starts as [100].
        lockCodes = initLockCodes();
    }

    public void setListener(LockServiceCodeListener listener) {
        this.listener = listener;
    }

    public void updateLockCodes(List<Integer> lockCodeListeners) {
        // removeAll mutates the caller's list so only new codes remain: with stored [100] and
        // incoming [100, 205], only [205] is left, the default is cleared and the stored list
        // becomes [205].
        lockCodeListeners.removeAll(lockCodes);
        if (lockCodeListeners.isEmpty()) {
            return; //no new codes
        }
        // The default code 100 is dropped once real codes arrive
        if (lockCodes.contains(100)) {
            lockCodes.clear();
        }
        lockCodes.addAll(lockCodeListeners);
        if (listener != null) {
            lockCodesChanged = true;
            listener.serviceLockCodeUpdate();
        }
    }

    private List<Integer> initLockCodes() {
        if ((lockCodes == null) || lockCodes.isEmpty()) {
            lockCodes = new ArrayList<>();
            lockCodes.add(100);
        }
        return new ArrayList<>(lockCodes);
    }

    public int[] toIntArray() {
        int[] serviceLockCodeInteger = new int[lockCodes.size()];
        for (int i = 0; i < serviceLockCodeInteger.length; i++) {
            serviceLockCodeInteger[i] = lockCodes.get(i);
        }
        return serviceLockCodeInteger;
    }

    public Integer[] toIntegerArray() {
        Integer[] temp = new Integer[lockCodes.size()];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = lockCodes.get(i);
        }
        return temp;
    }

    public boolean consumeChanged() {
        if (lockCodesChanged) {
            lockCodesChanged = false;
            return true;
        }
        return false;
    }
}
