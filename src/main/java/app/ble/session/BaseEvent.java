package app.ble.session;

import java.util.Map;

import kotlin.Pair;
import kotlin.a.z;
import kotlin.e.b.l;

public class BaseEvent implements  Event{
    private final Map<String, Object> params;
    private final Kind type;

    @Override
    public Kind getType(){
        return this.type;
    }
    @Override
    public Map<String,Number> getNumberParams(){
        return z.a();
    }
    @Override
    public Map<String,Object> getParams(){
        return params;
    }

    public BaseEvent(Kind type, Pair<String, ?>... properties){
        l.c(type, TextCodec.decodeText("", 'Ä', 'ï', '\u0003'));
        l.c(properties, TextCodec.decodeText("", 'ñ', '^', '\u0002'));
        this.type = type;
        this.params = z.b(properties);
    }
}
