package app.ble.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Queue;

public class CredentialStore3 extends AbstractQueue<PendingCommand> implements Queue<PendingCommand> {

    public static final String KEY_PRIMARY = TextCodec.decodeSimple("",
                                    '[', '\u0003');
    public static final String KEY_SECONDARY = TextCodec.decodeSimple("",
                                    '\u008c', '\u0005');
    public static final String KEY_TERTIARY = TextCodec.decodeSimple("",
                                    '\u008c', '\u0002');
    public static final String KEY_QUATERNARY = TextCodec.decodeSimple("",
                                    '\u00bf', '\u0003');

    private final Context context;

    public CredentialStore3(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(
                TextCodec.decodeText("", '\u0084', '\u00be', '\0'),
                0);
    }

    public PendingCommand readCredential() {
        String primary = getPreferences().getString(TextCodec.decodeSimple("", '\u0011', '\0'), null);
        String secondary = getPreferences().getString(TextCodec.decodeText("", '\u00d0', '\u00d5', '\u0002'), null);
        String tertiary = getPreferences().getString(TextCodec.decodeText("", '\u009e', '\u0011', '\u0002'), null);

        if (primary != null) {
            return new PendingCommand(secondary, primary, ApiClient.ConnectionMode.fromString(tertiary));
        } else {
            return null;
        }
    }

    public PendingCommand removeCredential() {
        PendingCommand cmd = readCredential();

        if (cmd != null) {
            getPreferences().edit()
                    .remove(TextCodec.decodeText("", '\u00e8', '\u00cf', '\u0001'))
                    .remove(TextCodec.decodeText("", 'q', 's', '\u0003'))
                    .commit();
        }

        return cmd;
    }

    public boolean storeCredential(PendingCommand pendingCommand) {
        if (pendingCommand == null) {
            throw new IllegalArgumentException(
                    TextCodec.decodeSimple("", '\u00e9', '\u0001'));
        }

        if (isEmpty()) {
            getPreferences().edit()
                    .putString(TextCodec.decodeSimple("", '\u00c9', '\u0004'), pendingCommand.getBody())
                    .putString(TextCodec.decodeSimple("", '\u00ad', '\0'), pendingCommand.getUrl())
                    .putString(TextCodec.decodeText("", '\u00cd', '\u00cf', '\u0002'), pendingCommand.getMode().toString())
                    .commit();

            return true;
        } else {
            return false;
        }
    }

    public int size() {
        return getPreferences().getString(TextCodec.decodeText("", '\u00ce', '_', '\u0001'), null) == null ? 0 : 1;
    }

    public void clear() {
        getPreferences().edit().clear().commit();
    }

    public Iterator<PendingCommand> iterator() {
        return (isEmpty() ? Collections.<PendingCommand>emptyList() : Arrays.asList(readCredential())).iterator();
    }

    public boolean offer(PendingCommand pendingCommand) {
        return storeCredential(pendingCommand);
    }

    public PendingCommand poll() {
        return removeCredential();
    }

    public PendingCommand peek() {
        return readCredential();
    }
}
