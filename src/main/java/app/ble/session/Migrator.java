package app.ble.session;

/**
 * A step that moves stored data to where the SDK now keeps it.
 */
public interface Migrator extends SessionComponent {

    @Override
    Result migrate();

    enum Result {
        SUCCESS,
        NO_MIGRATION
    }
}
