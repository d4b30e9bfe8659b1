/*
 * Measures how long BLE events take by stamping each received action intent with the current time
 * and a formatted date, then turning state changes and broadcasts into TaggedEvent records of
 * name, date and elapsed milliseconds. The start time and date of the latest action stay in
 * fields, so state changes, and broadcasts without their own stamp, are measured from that action.
 * Each record is passed to a ResultSink that is obtained lazily on the first report.
 */
package app.ble.session;

import android.content.Intent;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IntentTimingLogger implements BleEventListener{

    /**
     * Resolved on the first getController call and reused afterwards, since Kotlin's lazy computes
     * its value once.
     */
    private final Lazy controllerLazy;
    private final Logger logger;
    private final String timeExtraKey;
    private final String dateExtraKey;

    private long startTime;
    private String lastDate;

    public IntentTimingLogger() {
        this.controllerLazy = LazyKt.lazy(new SessionSupplier(this));
        Logger logger = LoggerFactory.getLogger(IntentTimingLogger.class);
        Intrinsics.checkExpressionValueIsNotNull(logger, TextCodec.decodeText("", (char)142, (char)159, (char)1));
        this.logger = logger;
        this.timeExtraKey = TextCodec.decodeSimple("", (char)181, (char)2);
        this.dateExtraKey = TextCodec.decodeText("", (char)64, (char)55, (char)0);
        this.lastDate = "";
    }

    /**
     * Returns null when the SDK's MobileKeys object does not also implement DispatcherProvider.
     */
    private final DispatcherProvider findKeysService() {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, TextCodec.decodeSimple("", (char)165, (char)5));
        MobileKeys mobileKeys = instance.getMobileKeys();
        return (DispatcherProvider)((mobileKeys instanceof DispatcherProvider) ? mobileKeys : null);
    }

private final void reportEvent(long startTimestamp, String eventName, String dateString) {
        // Elapsed time is wall-clock milliseconds; a start of 1000 and a current time of 1250 give
        // a duration of 250.
        long duration = System.currentTimeMillis() - startTimestamp;
        TaggedEvent taggedEvent = new TaggedEvent(dateString, eventName, duration);
        String msg = TextCodec.decodeSimple("", (char)136, (char)1) + taggedEvent;
        getController().accept(taggedEvent);
    }

    /**
     * Public static accessor that lets code outside this class reach the private lookup.
     */
    public static final DispatcherProvider keysServiceOf(IntentTimingLogger $this) {
        return $this.findKeysService();
    }

    private final ResultSink getController(){
        return (ResultSink)this.controllerLazy.getValue();
    }

    @Override
    public void onStateChanged(String eventName) {
        Intrinsics.checkParameterIsNotNull(eventName, TextCodec.decodeText("", (char)132, (char)55, (char)2));
        // Measured from the most recent action; before any action startTime is still 0, so the
        // duration equals the current epoch milliseconds.
        this.reportEvent(this.startTime, eventName, lastDate);
    }

    public final Logger getLogger() {
        return this.logger;
    }

    @Override
    public void onActionReceived(String eventName, Intent eventInfo) {
        Intrinsics.checkParameterIsNotNull(eventName, TextCodec.decodeSimple("", (char)73, (char)5));
        Intrinsics.checkParameterIsNotNull(eventInfo, TextCodec.decodeSimple("", (char)75, (char)0));
        long currentTime = System.currentTimeMillis();
        // Stored before stamping so that later onStateChanged calls and unstamped broadcasts
        // measure from this action.
        startTime = currentTime;
        // The intent carries the start time and date so the receiving side can measure the elapsed time
        eventInfo.putExtra(timeExtraKey, currentTime);
        // A new formatter is built per call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(TextCodec.decodeSimple("", (char)104, (char)4));
        Date date = new Date();
        String formatted = format.format(date);
        Intrinsics.checkExpressionValueIsNotNull(formatted, TextCodec.decodeText("", (char)23, (char)59, (char)0));
        lastDate = formatted;
        eventInfo.putExtra(dateExtraKey, formatted);
        // Reported at once, so the action's own entry has a duration close to zero.
        this.reportEvent(currentTime, eventName, lastDate);
    }

    @Override
    public void onBroadcastReceived(String eventName, Intent eventInfo) {
        Intrinsics.checkParameterIsNotNull(eventName, TextCodec.decodeSimple("", (char)112, (char)3));
        long timestamp;
        // Three cases: a stamped intent uses its own time and date; an intent with no date uses
        // its time extra, read as 0 when absent, with the last stored date; a null intent falls
        // back to the last action's start time and date.
        if (eventInfo != null) {
            String eventDate = eventInfo.getStringExtra(dateExtraKey);
            if (eventDate != null) {
                long eventTime = eventInfo.getLongExtra(timeExtraKey, 0L);
                Intrinsics.checkExpressionValueIsNotNull(eventDate, TextCodec.decodeText("", (char)49, (char)138, (char)3));
                this.reportEvent(eventTime, eventName, eventDate);
                return;
            }
            timestamp = eventInfo.getLongExtra(timeExtraKey, 0L);
        } else {
            timestamp = startTime;
        }

        this.reportEvent(timestamp, eventName, this.lastDate);
    }
}
