/*
 * A Kotlin function with no arguments that builds a SeosSession from the given MobileKeys and the
 * owner's settings, then opens it before returning it. Each invoke creates and opens a new
 * session, and the initializer keeps no reference to the sessions it makes.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the {@link SeosSession} of a {@link MobileReaderSession} on first use.
 */
public final class SeosSessionInitializer extends Lambda implements Function0 {
    public final MobileReaderSession owner;
    public final MobileKeys keys;

    public SeosSessionInitializer(MobileReaderSession owner, MobileKeys keys) {
        super(0);
        this.owner = owner;
        this.keys = keys;
    }

    public final SeosSession createSession() {
        SeosSession session = new SeosSession(this.keys, MobileReaderSession.getSettings(this.owner));
        session.open();
        return session;
    }

    @Override
    public Object invoke() {
        return this.createSession();
    }
}
