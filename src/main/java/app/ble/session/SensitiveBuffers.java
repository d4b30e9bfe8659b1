/*
 * Allocates arrays and records each one under scope 1 (transient) or scope 2 (persistent), so that
 * clear can zero every array of a scope at once. Arrays stay in their lists after clearing, so
 * later clears wipe them again, and the lists only grow. scopeOf reports which list holds a given
 * array, returning 0 when neither does.
 */
package app.ble.session;

import java.util.ArrayList;

public class SensitiveBuffers {
    public ArrayList persistentBuffers = new ArrayList();
    public ArrayList transientBuffers = new ArrayList();

    public SensitiveBuffers() {
    }

    /**
     * Any scope other than 1 or 2 reports error code 1 and records nothing.
     */
    private void track(Object buffer, byte scope) {
        ArrayList<Object> targetList;
        switch(scope) {
            case 1:
                targetList = this.transientBuffers;
                break;
            case 2:
                targetList = this.persistentBuffers;
                break;
            default:
                CipherException.throwError((short) 1);
                return;
        }

        targetList.add(buffer);
    }

    /**
     * Zeroes each element in place, choosing the action by exact runtime class: short[], byte[]
     * and boolean[] are zeroed, and Object[] is set to null. Entries of any other class are left
     * unchanged. The lists are not emptied, and the method returns true in every case.
     */
    private boolean wipe(ArrayList arr) {
        for(int i = 0; i < arr.size(); ++i) {
            if (arr.get(i).getClass() == short[].class) {
                short[] shortArray = (short[])arr.get(i);

                for(int j = 0; j < shortArray.length; ++j) {
                    shortArray[j] = 0;
                }
            } else if (arr.get(i).getClass() == byte[].class) {
                byte[] byteArray = (byte[])arr.get(i);

                for(int j = 0; j < byteArray.length; ++j) {
                    byteArray[j] = (byte)0;
                }
            } else if (arr.get(i).getClass() == boolean[].class) {
                boolean[] booleanArray = (boolean[])arr.get(i);

                for(int j = 0; j < booleanArray.length; ++j) {
                    booleanArray[j] = false;
                }
            } else if (arr.get(i).getClass() == Object[].class) {
                Object[] objectArray = (Object[])arr.get(i);

                for(int j = 0; j < objectArray.length; ++j) {
                    objectArray[j] = null;
                }
            }
        }

        return true;
    }

    public short[] allocShorts(short size, byte category) {
        // A negative size throws NegativeArraySizeException before anything is tracked.
        short[] arr = new short[size];
        this.track(arr, category);
        return arr;
    }

    public byte scopeOf(Object arr) {
        // The persistent list is checked first. Array equality is by identity, so only the exact
        // array that was allocated matches, and an equal copy reports 0.
        return (byte)(this.persistentBuffers.contains(arr) ? 2 : (this.transientBuffers.contains(arr) ? 1 : 0));
    }

    public byte[] allocBytes(short size, byte category) {
        byte[] arr = new byte[size];
        this.track(arr, category);
        return arr;
    }

    public void clear(byte scope) {
        ArrayList<Object> targetList;
        switch(scope) {
        case 1:
            targetList = this.transientBuffers;
            break;
        case 2:
            targetList = this.persistentBuffers;
            break;
        default:
            CipherException.throwError((short) 1);
            return;
        }

        // Only the contents are wiped; the arrays stay tracked and stay usable by whoever holds
        // them.
        this.wipe(targetList);
    }

    public Object[] allocObjects(short size, byte scope) {
        Object[] arr = new Object[size];
        this.track(arr, scope);
        return arr;
    }

    public boolean[] allocBooleans(short size, byte scope) {
        boolean[] arr = new boolean[size];
        this.track(arr, scope);
        return arr;
    }
}
