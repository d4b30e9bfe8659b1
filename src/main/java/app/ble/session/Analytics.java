package app.ble.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.assaabloy.mobilekeys.api.EventParameters;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Analytics implements ResultSink {
    private static final String KEY_ALPHA = TextCodec.decodeSimple("", '\u00cb', '\u0005');
    private static final String KEY_BETA = TextCodec.decodeText("", 'i', '|', '\u0001');
    private static final String KEY_GAMMA = TextCodec.decodeText("", '\u00e5', 'e', '\u0001');
    private static final String KEY_DELTA = TextCodec.decodeSimple("", ':', '\u0005');
    private static final String KEY_EPSILON = TextCodec.decodeText("", '\u009a', 'n', '\u0002');
    private static final String KEY_ZETA = TextCodec.decodeSimple("", '\u00a4', '\u0002');
    private static final String KEY_ETA = TextCodec.decodeText("", '\u00d4', '\u00a0', '\0');
    private static final String KEY_THETA = TextCodec.decodeText("", 'H', 'u', '\u0002');
    private static final String KEY_IOTA = TextCodec.decodeSimple("", 'Z', '\u0005');
    private static final String KEY_KAPPA = TextCodec.decodeSimple("", 'A', '\u0005');
    private static final String KEY_LAMBDA = TextCodec.decodeSimple("", '3', '\u0003');
    private static final String KEY_MU = TextCodec.decodeSimple("", 'r', '\u0004');
    public static final Companion2 Companion = new Companion2(null);
    private final SecureElementStateStore config;
    private final SessionListener settings;
    private final String sessionId;
    private final EventParameters eventParameters;
    private final List<EventTransformer> handlers;
    private final Dispatcher dispatcher;
    private final MixpanelAPI mixpanel;
    private final boolean debuggable;
    private final Logger logger;

    public Analytics(Context context, SecureElementStateStore config,
                     SessionListener settings, String sessionId, EventParameters eventParameters,
                     List<? extends EventTransformer> handlers) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", '}', '\u0001'));
        Intrinsics.checkParameterIsNotNull(config, TextCodec.decodeText("", '\u00ea', ')', '\u0001'));
        Intrinsics.checkParameterIsNotNull(settings, TextCodec.decodeText("", '\u0019', 'x', '\u0002'));
        Intrinsics.checkParameterIsNotNull(sessionId, TextCodec.decodeText("", 'O', '\u001a', '\u0002'));
        Intrinsics.checkParameterIsNotNull(eventParameters, TextCodec.decodeSimple("", 'L', '\u0005'));
        Intrinsics.checkParameterIsNotNull(handlers, TextCodec.decodeSimple("", '[', '\0'));
        this.config = config;
        this.settings = settings;
        this.sessionId = sessionId;
        this.eventParameters = eventParameters;
        this.handlers = (List<EventTransformer>) handlers;
        this.dispatcher = new Dispatcher(
                buildKey(config),
                DeviceSettings.getSettingsPrefs(context));
        this.mixpanel = initMixpanel(context);
        this.debuggable = checkDebuggable(context);
        Logger logger = LoggerFactory.getLogger(Analytics.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }
        this.logger = logger;
        Boolean.valueOf(debuggable);
        Boolean.valueOf(false);
        flush();
    }

    private final boolean checkDebuggable(Context context) {
        int flags = context.getApplicationInfo().flags;
        return hasFlag(flags, ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static final SessionListener getSettings(Analytics analytics) {
        return analytics.settings;
    }

    private final String buildKey(SecureElementStateStore config) {
        return config.getSerial() + "" + config.getVersion() + "" + config.getPlatform() + ""
                + config.getAppId();
    }

    public static final SecureElementStateStore getConfig(Analytics analytics) {
        return analytics.config;
    }

    private final MixpanelAPI initMixpanel(Context context) {
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(context, TextCodec.decodeSimple("", 'Q', '\u0004'), false);
        Intrinsics.checkExpressionValueIsNotNull(mixpanel, TextCodec.decodeSimple("", '\u00c7', '\u0003'));
        return mixpanel;
    }

    public static final Logger getLogger(Analytics analytics) {
        return analytics.logger;
    }

    public static final MixpanelAPI getMixpanel(Analytics analytics) {
        return analytics.mixpanel;
    }

    // Passes the event through every transformer in turn, then hands each resulting event to the callback.
    private final void dispatch(Event event, Function1<? super Event, Unit> callback) {
        Iterable<EventTransformer> transformers = this.handlers;
        Iterable events = ContractChecks.singletonList(event);

        for (EventTransformer transformer : transformers) {
            events = transformer.transform(events);
        }

        for (Object element : events) {
            ((Function1) callback).invoke(element);
        }
    }

    @Override
    public void accept(Event event) {
        Intrinsics.checkParameterIsNotNull(event, TextCodec.decodeSimple("", 'g', '\u0003'));
        this.dispatch(event, new ReportAction(this));
    }

    @Override
    public void put(String name, int code) {
        Intrinsics.checkParameterIsNotNull(name, TextCodec.decodeSimple("", '\u00fa', '\0'));
        Map<String, Object> properties = this.buildProperties(name);
        this.mixpanel.registerSuperPropertiesMap(properties);
        if (this.dispatcher.shouldSend(code)) {
            accept(new SdkEvent(code));
        }
    }

    @Override
    public void report(Event.Kind kind) {
        Intrinsics.checkParameterIsNotNull(kind, TextCodec.decodeSimple("", '\u00da', '\u0004'));
        this.mixpanel.registerSuperPropertiesMap((Map) kind.getParams());
    }

    @Override
    public void flush() {
        Map props = MapsKt
                .mutableMapOf(
                        TuplesKt.to(TextCodec.decodeSimple("", '3', '\u0005'), this.sessionId),
                        TuplesKt.to(TextCodec.decodeSimple("", '\u0085', '\u0001'), this.config.getAppId()),
                        TuplesKt.to(TextCodec.decodeSimple("", '\u0094', '\u0003'), this.buildKey(this.config)),
                        TuplesKt.to(TextCodec.decodeSimple("", '#', '\0'), this.config.isActive()),
                        TuplesKt.to(TextCodec.decodeText("", '\u0098', '\u00bb', '\u0002'), Companion.checkEnabled(Companion)),
                        TuplesKt.to(TextCodec.decodeSimple("", '\u00ce', '\u0002'), this.debuggable)
                );
        Number val = this.eventParameters.customEventValue();
        if (val != null) {
            props.put(TextCodec.decodeText("", '\u00de', 'k', '\u0003'), val.shortValue());
        } else {
            this.mixpanel.unregisterSuperProperty(TextCodec.decodeSimple("", 'a', '\u0003'));
        }

        this.mixpanel.registerSuperPropertiesMap(props);
    }

    public final boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public void discard(String name) {
        Intrinsics.checkParameterIsNotNull(name, TextCodec.decodeText("", '8', '`', '\u0002'));
        this.mixpanel.registerSuperPropertiesMap(this.buildProperties(name));
    }

    private final Map<String, Object> buildProperties(String val) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (val != null) {
            result.put(TextCodec.decodeSimple("", 'S', '\u0005'), val);
        }

        result.put(TextCodec.decodeSimple("", '\u00a2', '\u0002'), "");
        return result;
    }

    public static final class Companion2 {
        private Companion2() {
        }

        public Companion2(DefaultConstructorMarker marker) {
            this();
        }

        private final boolean isEnabled() {
            return false;
        }

        public static final boolean checkEnabled(Companion2 companion) {
            return companion.isEnabled();
        }
    }
}
