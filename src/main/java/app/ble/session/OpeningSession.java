package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.Reader;

import kotlin.e.b.l;

public final class OpeningSession {
    private final SessionConfig config;
    private final OpeningTriggerAction trigger;
    private final Reader reader;

    public OpeningSession(SessionConfig config, OpeningTriggerAction openingTriggerAction, Reader reader) {
        l.c(config, TextCodec.decodeText("", '\u00d2', 'E', '\u0001'));
        l.c(openingTriggerAction, TextCodec.decodeSimple("", '\u0092', '\0'));
        l.c(reader, TextCodec.decodeSimple("", '\u00a5', '\u0004'));
        this.config = config;
        this.trigger = openingTriggerAction;
        this.reader = reader;
    }

    public final SessionConfig getConfig() {
        return this.config;
    }

    public final SessionConfig component1() {
        return this.config;
    }

    public final OpeningTriggerAction getTrigger() {
        return this.trigger;
    }

    public final OpeningTriggerAction component2() {
        return this.trigger;
    }

    public final Reader getReader() {
        return this.reader;
    }

    public final Reader component3() {
        return this.reader;
    }

    public final OpeningSession copy(SessionConfig config, OpeningTriggerAction openingTriggerAction, Reader reader) {
        l.c(config, TextCodec.decodeText("", '\u009d', 'W', '\u0001'));
        l.c(openingTriggerAction, TextCodec.decodeText("", '\u00ed', '\u00d0', '\u0001'));
        l.c(reader, TextCodec.decodeSimple("", '\u009f', '\u0004'));
        return new OpeningSession(config, openingTriggerAction, reader);
    }

    public static OpeningSession copy$default(OpeningSession openingSession, SessionConfig config, OpeningTriggerAction openingTriggerAction, Reader reader, int i, Object obj) {
        return openingSession.copy((i & 1) != 0 ? openingSession.config : config, (i & 2) != 0 ? openingSession.trigger : openingTriggerAction, (i & 4) != 0 ? openingSession.reader : reader);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OpeningSession) {
                OpeningSession openingSession = (OpeningSession) obj;
                if (l.a(config, openingSession.config) && l.a(trigger, openingSession.trigger) && l.a(reader, openingSession.reader)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        SessionConfig sessionConfig = config;
        int hashCode = (sessionConfig != null ? sessionConfig.hashCode() : 0) * 31;
        OpeningTriggerAction openingTriggerAction = trigger;
        int hashCode2 = (hashCode + (openingTriggerAction != null ? openingTriggerAction.hashCode() : 0)) * 31;
        Reader reader = this.reader;
        return hashCode2 + (reader != null ? reader.hashCode() : 0);
    }

    public String toString() {

        return new StringBuilder().append(TextCodec.decodeText("", '\u00a1', '{', '\0')).append(config).append(TextCodec.decodeText("", ',', '\u0017', '\u0002')).append(trigger).append(TextCodec.decodeText("", '\u00f8', '\u008b', '\u0001')).append(reader).append(TextCodec.decodeSimple("", 'p', '\u0003')).toString();
    }
}
