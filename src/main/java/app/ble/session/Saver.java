package app.ble.session;

/**
 * A step that encrypts stored data anew and saves it.
 */
public interface Saver extends SessionComponent {

    Result encryptAndStore();

    @Override
    default Result migrate() {
        return encryptAndStore();
    }

    enum Result {
        SAVED,
        SAVE_FAILED,
        TOO_LARGE
    }
}
