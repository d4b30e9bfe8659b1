package app.ble.session;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface Converter extends EventTransformer {
    Event map(Event event);

    List<Event> mapAll(Iterable<? extends Event> iterable);

    final class ConverterDefaults {
        public static List<Event> mapAll(Converter converter, Iterable<? extends Event> iterable) {
            Intrinsics.checkParameterIsNotNull(iterable, TextCodec.decodeText("", 'g', 'q', '\u0003'));
            ArrayList<Event> arrayList = new ArrayList<>();
            for (Event event : iterable) {
                Event map = converter.map(event);
                if (map != null) {
                    arrayList.add(map);
                }
            }
            return arrayList;
        }
    }
}
