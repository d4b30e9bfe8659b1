package app.ble.session;

/**
 * Startup step on the stored device state: turns on card emulation when the device has come to support it since the
 * state store was made.
 */
public final class ConnectionSource implements Migrator {
    private final SecureElementStateStore stateStore;

    public ConnectionSource(SecureElementStateStore stateStore) {
        this.stateStore = stateStore;
    }

    @Override
    public Result migrate() {
        if (stateStore.isHceCapable()) {
            return Result.NO_MIGRATION;
        }
        stateStore.enableHceIfAvailable();
        return stateStore.isHceCapable() ? Result.SUCCESS : Result.NO_MIGRATION;
    }
}
