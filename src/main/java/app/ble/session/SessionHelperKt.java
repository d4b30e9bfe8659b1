package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.SeosResource;
import com.assaabloy.mobilekeys.api.SeosResourceException;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.StatusWord;

import java.util.Iterator;

import kotlin.i.g;
import kotlin.io.b_2;

public final class SessionHelperKt {
    public static final MobileReaderSession createSession(MobileKeys keys, Session3 session, Session2 sessionSettings) {
        return new MobileReaderSession(keys, session, sessionSettings);
    }

    public static final boolean runSession(MobileKeys mobileKeys, Session3 session, SeosResource seosResource, Session2 sessionSettings) {
        boolean success = true;
        ResourceCloser closer = new ResourceCloser();
        try {
            closer.register(seosResource);
            MobileReaderSession reader = closer.register(createSession(mobileKeys, session, sessionSettings));
            try {
                seosResource.open();
                Iterator iterator = g.a(new SeosResourceReader(seosResource)).a();
                while (iterator.hasNext()) {
                    seosResource.write(reader.process((ApduCommand) iterator.next()));
                }
            } catch (SeosResourceException e) {
                session.getLogger();
                StatusWord word = StatusWord.UNKNOWN;
                Object failure = session.onStatus(word);
                if (failure != null) {
                    session.getConfig().reportFailure(failure);
                }
                success = false;
            }
        } catch (Throwable e) {
            // close the registered resources, keeping the original failure
            try {
                throw e;
            } finally {
                b_2.a(closer, e);
            }
        }
        b_2.a(closer, null);
        return success;
    }

}
