package app.ble.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EventFilterStore implements Converter {
    private static final String PREFERENCE_KEY = TextCodec.decodeSimple("", '\u00c8', '\u0004');
    private static final String REQUEST_PATH = TextCodec.decodeSimple("", '\u00b7', '\u0004');
    public static final Companion COMPANION = new Companion(null);
    private static final Logger LOGGER = LoggerFactory.getLogger(EventFilterStore.class);
    private final ApiClient apiClient;
    private final Executor executor;
    private ValidEventFilter eventFilter;
    private final String serverUrl;
    private final SharedPreferences preferences;

    public EventFilterStore(Context context, String appIdPrefix, SharedPreferences preferences, ApiClient apiClient, String serverUrl, Executor executor) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", 'R', 'Ú', '\u0001'));
        Intrinsics.checkParameterIsNotNull(appIdPrefix, TextCodec.decodeText("", '¹', '\u0015', '\u0003'));
        Intrinsics.checkParameterIsNotNull(preferences, TextCodec.decodeSimple("", 'g', '\u0005'));
        Intrinsics.checkParameterIsNotNull(apiClient, TextCodec.decodeText("", 'r', '³', '\u0003'));
        Intrinsics.checkParameterIsNotNull(executor, TextCodec.decodeText("", 'T', '«', '\u0000'));
        this.preferences = preferences;
        this.apiClient = apiClient;
        this.serverUrl = serverUrl;
        this.executor = executor;

        Set<String> defaultEvents = buildDefaultEvents();
        Set<String> storedEvents = this.preferences.getStringSet(TextCodec.decodeSimple("", '\u0080', '\u0002'), defaultEvents);
        if (storedEvents == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(storedEvents, TextCodec.decodeSimple("", '»', '\u0005'));
        this.eventFilter = new ValidEventFilter(storedEvents);

        this.fetchEventFilter();
    }

    // Bits 16 and 32 of defaultMask select the default server URL and executor.
    public EventFilterStore(Context context, String appIdPrefix, SharedPreferences preferences, ApiClient apiClient, String serverUrl, Executor executor, int defaultMask, DefaultConstructorMarker marker) {
        this(context, appIdPrefix, preferences, apiClient,
                (defaultMask & 16) != 0 ? defaultServerUrl(context, appIdPrefix) : serverUrl,
                (defaultMask & 32) != 0 ? defaultExecutor() : executor);
    }

    public EventFilterStore(Context context, String appIdPrefix) {
        this(context, appIdPrefix, validatedPreferences(context, appIdPrefix), new HttpClient(null, 0, 0, 0, false, 31, null), null, null, 48, null);
    }

    private static final SharedPreferences validatedPreferences(Context context, String appIdPrefix) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", 'T', '\u0003'));
        Intrinsics.checkParameterIsNotNull(appIdPrefix, TextCodec.decodeText("", '\b', '\u0089', '\u0002'));
        SharedPreferences prefs = DeviceSettings.getSettingsPrefs(context);
        Intrinsics.checkExpressionValueIsNotNull(prefs, TextCodec.decodeSimple("", '±', '\u0001'));
        return prefs;
    }

    private static final String defaultServerUrl(Context context, String appIdPrefix) {
        Companion companion = COMPANION;
        String clientId = ClientIdentity.getClientId(context);
        Intrinsics.checkExpressionValueIsNotNull(clientId, TextCodec.decodeSimple("", '\u0019', '\u0003'));
        return Companion.buildUrl(companion, clientId, appIdPrefix);
    }

    private static final Executor defaultExecutor() {
        Executor THREAD_POOL_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
        Intrinsics.checkExpressionValueIsNotNull(THREAD_POOL_EXECUTOR, TextCodec.decodeText("", '\u008f', 'v', '\u0002'));
        return THREAD_POOL_EXECUTOR;
    }

    public static final SharedPreferences getPreferences(EventFilterStore store) {
        return store.preferences;
    }

    private final Set<String> buildDefaultEvents() {
        Set<String> eventList = new HashSet<>();
        for (Event.Kind event : Event.Kind.values()) {
            eventList.add(event.getValue());
        }
        return eventList;
    }

    public static final void setEventFilter(EventFilterStore store, ValidEventFilter eventFilter) {
        store.eventFilter = eventFilter;
    }

    public static final Logger getLogger() {
        return LOGGER;
    }

    private final void executeTask(AsyncTask<Void, Void, ?> task) {
        task.executeOnExecutor(this.executor, new Void[0]);
    }

    private final void fetchEventFilter() {
        String url = this.serverUrl;
        if (url != null) {
            executeTask(AsyncTasks.createAsyncTask(this.apiClient.sendRequestLazy(url, ApiClient.ConnectionMode.DEFAULT), SchedulerRef.INSTANCE, new FilterUpdateHandler(this)));
        }
    }

    public static final ValidEventFilter getEventFilter(EventFilterStore store) {
        return store.eventFilter;
    }

    @Override
    public List<Event> mapAll(Iterable<? extends Event> $this$mapNotNull) {
        Intrinsics.checkParameterIsNotNull($this$mapNotNull, TextCodec.decodeSimple("", '\u0011', '\u0002'));
        return Converter.ConverterDefaults.mapAll(this, $this$mapNotNull);
    }

    @Override
    public Event map(Event from) {
        Intrinsics.checkParameterIsNotNull(from, TextCodec.decodeSimple("", 'ø', '\u0000'));
        String eventType = from.getType().getValue();
        if (!this.eventFilter.getEvents().contains(eventType)) {
            from = null;
        }
        return from;
    }

    @Override
    public Iterable transform(Iterable iterable) {
        return mapAll(iterable);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final String buildUrl(Companion $this, String clientId, String appIdPrefix) {
            return $this.buildUrlWithSuffix(clientId, appIdPrefix);
        }

        private final String buildUrlWithSuffix(String clientId, String appIdPrefix) {
            String userAgent = userAgent(appIdPrefix);
            String result = null;
            try {
                URL url = new URL(clientId);
                result = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath() + userAgent, null, null).toURL().toExternalForm();
            } catch (MalformedURLException | URISyntaxException e) {
                EventFilterStore.getLogger();
            }
            return result;
        }

        private final String userAgent(String appIdPrefix) {
            return TextCodec.decodeSimple("", 'k', '\u0004')
                    + android.os.Build.MANUFACTURER
                    + '/'
                    + android.os.Build.MODEL
                    + '/'
                    + Build.VERSION.RELEASE
                    + TextCodec.decodeSimple("", '\\', '\u0000')
                    + appIdPrefix
                    + '/';
        }
    }
}
