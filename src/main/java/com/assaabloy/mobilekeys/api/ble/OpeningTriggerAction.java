package com.assaabloy.mobilekeys.api.ble;

/**
 * Used to issue opening events from an {@link OpeningTrigger}. To issue an opening, the construct
 * {@link OpeningTriggerAction#openReader(Reader,OpeningType)} should be used. If no opening is to be issued to any reader, {@link OpeningTriggerAction#noOpening()}
 * should be used.
 */
public final class OpeningTriggerAction {

    public enum OpeningAction {
        OPEN, NONE;
    }


    /**
     * A single shared instance with null reader and type; callers compare action() rather than
     * identity.
     */
    private static final OpeningTriggerAction NO_OPENING_ACTION = new OpeningTriggerAction(OpeningAction.NONE, null, null);

    private final OpeningAction action;
    private final Reader reader;
    private final OpeningType openingType;


    private OpeningTriggerAction(OpeningAction action, Reader reader, OpeningType openingType) {
        this.action = action;
        this.reader = reader;
        this.openingType = openingType;
    }

    /**
     * Always returns the same shared instance, so no allocation happens per scan.
     */
    public static OpeningTriggerAction noOpening() {
        return NO_OPENING_ACTION;
    }

    public static OpeningTriggerAction openReader(Reader reader, OpeningType openingType) {
        return new OpeningTriggerAction(OpeningAction.OPEN, reader, openingType);
    }

    public OpeningAction action() {
        return action;
    }


    public String getReaderAddress() {
        // Returns an empty string instead of null when no reader is attached, as in noOpening().
        return reader != null ? reader.address() : "";
    }

    public OpeningType openingType() {
        return openingType;
    }

    public Reader reader() {
        return reader;
    }

    @Override
    public String toString() {
        return "Opening request, action: " + action + ", reader: " +
                reader + ", opening type: " + openingType;
    }
}
