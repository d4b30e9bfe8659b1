package com.assaabloy.seos.access.commands;

/**
 * Base for commands whose response carries no data. They support secure messaging unless a
 * subclass says otherwise.
 */
abstract class VoidResultCommand implements Command<Void> {

    @Override
    public Void parseResponse(byte[] response) {
        return null;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return true;
    }
}
