package app.ble.session;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReportAction extends Lambda<Unit> implements Function1<Event, Unit> {

    public final Analytics reporter;

    public ReportAction(Analytics reporter) {
        super(1);
        this.reporter = reporter;
    }

    @Override
    public Unit invoke(Event event) {
        reportEvent(event);
        return Unit.INSTANCE;
    }

    public final void reportEvent(Event event) {
        Intrinsics.checkParameterIsNotNull(event, TextCodec.decodeSimple("", '?', '\u0002'));
        Map params = MapsKt.toMutableMap(event.getParams());
        Long timeoutHours = TimeUnit.MILLISECONDS.toHours(Analytics.getConfig(this.reporter).getElapsedSinceCreation());
        params.put(TextCodec.decodeSimple("", '\u00c4', '\u0003'), timeoutHours);
        Boolean enabled = Analytics.getSettings(this.reporter).isReady();
        params.put(TextCodec.decodeText("", '>', '\u00bc', '\u0003'), enabled);
        Analytics.getLogger(this.reporter);
        String str = TextCodec.decodeSimple("", '\u00d8', '\u0005') + event.getType() + TextCodec.decodeSimple("", '\u0013', '\u0004');
        Analytics.getMixpanel(this.reporter).trackMap(event.getType().getValue(), params);
    }
}
