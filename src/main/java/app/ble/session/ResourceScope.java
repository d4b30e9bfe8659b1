package app.ble.session;

import java.io.Closeable;

/**
 * The scope ContractChecks.useScope hands its block and closes afterwards. No caller opens anything in it, so closing
 * has nothing to release.
 */
public final class ResourceScope implements Closeable {
    @Override
    public void close() {
    }
}
