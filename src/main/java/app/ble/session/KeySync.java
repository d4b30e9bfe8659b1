package app.ble.session;

/**
 * A step that brings the stored keys into the current format.
 */
public interface KeySync extends SessionComponent {

    Result syncKeys();

    @Override
    default Result migrate() {
        return syncKeys();
    }

    enum Result {
        SUCCESS,
        NOT_STORED,
        FAILED
    }
}
