package app.ble.session;

import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter;
import com.google.gson.Gson;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FilterUpdateHandler extends Lambda implements Function1 {
    public final EventFilterStore owner;

    public FilterUpdateHandler(EventFilterStore eventFilterStore) {
        super(1);
        this.owner = eventFilterStore;
    }

    public final void handleUpdate(ApiResponse response) {
        Intrinsics.checkParameterIsNotNull(response, TextCodec.decodeSimple("", '\\', '\u0001'));
        if (response.isSuccess()) {
            Object filter = new Gson().fromJson(response.getReasonPhrase(), ValidEventFilter.class);
            Intrinsics.checkExpressionValueIsNotNull(filter, TextCodec.decodeText("", '\u0013', 'v', '\u0002'));
            EventFilterStore.setEventFilter(this.owner, (ValidEventFilter) filter);
            SharedPreferences.Editor editor = EventFilterStore.getPreferences(this.owner).edit();
            Set<String> events = EventFilterStore.getEventFilter(this.owner).getEvents();
            editor.putStringSet(TextCodec.decodeSimple("", 'ý', '\u0003'), events).apply();
        }
    }

    @Override
    public Object invoke(Object obj) {
        handleUpdate((ApiResponse) obj);
        return Unit.INSTANCE;
    }
}
