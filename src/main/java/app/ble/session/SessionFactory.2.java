package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionFactory extends Lambda implements Function0 {


    public final SeosSession2 createSession() {
        SeosSession2 session = new SeosSession2(this.keys, MobileReaderSession.getSettings(this.owner));
        session.open();
        return session;
    }


    @Override
    public Object invoke() {
        return this.createSession();
    }

    public final MobileReaderSession owner;

    public final MobileKeys keys;

    public SessionFactory(MobileReaderSession owner, MobileKeys keys) {
        super(0);
        this.owner = owner;
        this.keys = keys;
    }
}
