package app.ble.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure handler of EventFilterStore's filter download: the stored filter stays in force and the failure is logged.
 */
public final class SchedulerRef extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final SchedulerRef INSTANCE = new SchedulerRef();

    public SchedulerRef() {
        super(1);
    }

    @Override
    public Unit invoke(Throwable error) {
        EventFilterStore.getLogger().warn(String.valueOf(error), error);
        return Unit.INSTANCE;
    }
}
