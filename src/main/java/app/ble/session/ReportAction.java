package app.ble.session;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReportAction extends Lambda implements Function1<Event, Unit> {

    public final Reporter reporter;

    public ReportAction(Reporter reporter) {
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
        Long timeoutHours = TimeUnit.MILLISECONDS.toHours(Reporter.access$getSettings$p(this.reporter).getTimeoutMillis());
        params.put(TextCodec.decodeSimple("", '\u00c4', '\u0003'), timeoutHours);
        Boolean enabled = Reporter.access$getConfig$p(this.reporter).isEnabled();
        params.put(TextCodec.decodeText("", '>', '\u00bc', '\u0003'), enabled);
        Reporter.access$getLogger$p(this.reporter);
        String str = TextCodec.decodeSimple("", '\u00d8', '\u0005') + event.getType() + TextCodec.decodeSimple("", '\u0013', '\u0004');
        Reporter.access$getMixpanel$p(this.reporter).track(event.getType().getName(), params);
    }
}
