/*
 * Holds an int value and the last server sync date. The date is returned as a copy, so callers
 * can't change the stored date.
 */
package app.ble.session;

import java.util.Date;

public class SyncInfo {

    private int value;
    private Date lastServerSync;

    public Date getLastServerSyncDate() {
        return this.lastServerSync != null ? new Date(this.lastServerSync.getTime()) : null;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLastServerSyncTime(long millis) {
        // -1 leaves the stored date unchanged.
        if (millis != -1L) {
            this.lastServerSync = new Date(millis);
        }
    }

    public int getValue() {
        return value;
    }
}
