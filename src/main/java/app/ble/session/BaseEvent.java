package app.ble.session;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public class BaseEvent implements  Event{
    private final Map<String, Object> params;
    private final Kind type;

    @Override
    public Kind getType(){
        return this.type;
    }
    @Override
    public Map<String,Number> getNumberParams(){
        return MapsKt.emptyMap();
    }
    @Override
    public Map<String,Object> getParams(){
        return params;
    }

    public BaseEvent(Kind type, Pair<String, ?>... properties){
        Intrinsics.checkParameterIsNotNull(type, TextCodec.decodeText("", 'Ä', 'ï', '\u0003'));
        Intrinsics.checkParameterIsNotNull(properties, TextCodec.decodeText("", 'ñ', '^', '\u0002'));
        this.type = type;
        this.params = MapsKt.mapOf(properties);
    }
}
