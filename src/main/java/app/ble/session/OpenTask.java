/*
 * Deferred action that asks the owning AppComponent to open a reader with the captured opening
 * type; all four values are fixed at construction.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

public final class OpenTask implements Runnable {
    public final AppComponent owner;
    public final boolean autoOpen;
    public final Reader reader;
    public final OpeningType openingType;

    public OpenTask(AppComponent owner, boolean autoOpen, Reader reader, OpeningType openingType) {
        this.owner = owner;
        this.autoOpen = autoOpen;
        this.reader = reader;
        this.openingType = openingType;
    }

    @Override
    public final void run() {
        // Does nothing when auto-open is off or the reader already counts as open.
        if (!AppComponent.isReaderOpen(owner, reader) && autoOpen) {
            owner.open(reader, openingType);
        }

    }
}
