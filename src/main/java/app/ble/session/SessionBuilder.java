package app.ble.session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;

import java.util.List;
import java.util.Queue;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A composite factory to build a session.
 *
 */
public final class SessionBuilder implements SessionFactory {

    private final Context context;
    private final ResultSink config;

    /**
     * Initializes an instance of {@link SessionBuilder}.
     * 
     * @param context The {@link Context}.
     * @param config The {@link ResultSink}.
     */
    public SessionBuilder(Context context, ResultSink config) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", 'F', '\u0003'));
        Intrinsics.checkParameterIsNotNull(config, TextCodec.decodeSimple("", '\u00d5', '\u0002'));
        this.context = context;
        this.config = config;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SessionImpl getSession() {
        return new SessionImpl(CollectionsKt.listOf(new SessionComponent[]{
                new CredentialStore(this.context),
                new CredentialSync(this.context),
                new LegacyPreferencesChecker(this.context),
                new PreferenceMigrator(this.context, this.config)
        }), this.config, null, 4, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SessionImpl createSession(MobileKeysCallback callback, ApiClient api, ConnectionContext sessionParams, SecureElementStateStore ses, Queue<PendingCommand> queue, List<? extends ApplicationProperty> providedProperties) {
        Intrinsics.checkParameterIsNotNull(callback, TextCodec.decodeText("", 'r', '\u00e9', '\u0003'));
        Intrinsics.checkParameterIsNotNull(api, TextCodec.decodeSimple("", '\u00fb', '\u0001'));
        Intrinsics.checkParameterIsNotNull(sessionParams, TextCodec.decodeSimple("", 'n', '\u0004'));
        Intrinsics.checkParameterIsNotNull(ses, TextCodec.decodeText("", '\u00b2', '#', '\u0002'));
        Intrinsics.checkParameterIsNotNull(queue, TextCodec.decodeSimple("", '\u00cf', '\u0001'));
        Intrinsics.checkParameterIsNotNull(providedProperties, TextCodec.decodeText("", '\u0086', '\u00d9', '\u0001'));
        return new SessionImpl(CollectionsKt.listOf(new ConnectionSource(ses)), this.config, callback);
    }

}
