package app.ble.session;

/**
 * A step that first checks whether stored data needs moving and moves it if so.
 */
public interface MigrationCheck extends SessionComponent {

    Status checkStatus();

    @Override
    default Status migrate() {
        return checkStatus();
    }

    enum Status {
        NOT_NEEDED,
        MIGRATED,
        FAILED
    }
}
