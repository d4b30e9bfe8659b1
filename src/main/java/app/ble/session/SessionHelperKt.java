/*
 * Runs a Seos reader session. runSession registers the resource and a new MobileReaderSession with
 * a ResourceCloser and opens the resource. It then passes each APDU command read from the resource
 * through the reader and writes each reply back. A SeosResourceException ends the loop, reports
 * StatusWord.UNKNOWN to the session and makes the result false. Any other throwable closes the
 * registered resources and is rethrown.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.SeosResource;
import com.assaabloy.mobilekeys.api.SeosResourceException;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.StatusWord;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;
import kotlin.io.CloseableKt;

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
                // The loop ends when SeosResourceReader yields null, because generateSequence
                // stops at the first null.
                Iterator iterator = SequencesKt.generateSequence(new SeosResourceReader(seosResource)).iterator();
                while (iterator.hasNext()) {
                    seosResource.write(reader.process((ApduCommand) iterator.next()));
                }
            } catch (SeosResourceException e) {
                session.getLogger();
                StatusWord word = StatusWord.UNKNOWN;
                Object failure = session.onStatus(word);
                // onStatus may return null, in which case nothing is posted.
                if (failure != null) {
                    session.getConfig().post(failure);
                }
                success = false;
            }
        } catch (Throwable e) {
            // close the registered resources, keeping the original failure
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(closer, e);
            }
        }
        // Reached on a normal exit or after a caught SeosResourceException, so the closer runs
        // with no earlier failure.
        CloseableKt.closeFinally(closer, null);
        return success;
    }

}
