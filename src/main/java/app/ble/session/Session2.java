package app.ble.session;

/**
 * The kind of reader session an opening runs, named by its id in reports.
 */
public final class Session2 {
    public static final Session2 DEFAULT = new Session2("default");

    private final String id;

    public Session2(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
