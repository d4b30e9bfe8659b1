package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.Reader;

import kotlin.jvm.internal.Intrinsics;
import session.OpeningChannel;

public final class OpeningSession {
    private final OpeningChannel config;
    private final OpeningTriggerAction trigger;
    private final Reader reader;

    public OpeningSession(OpeningChannel config, OpeningTriggerAction openingTriggerAction, Reader reader) {
        Intrinsics.checkParameterIsNotNull(config, TextCodec.decodeText("", '\u00d2', 'E', '\u0001'));
        Intrinsics.checkParameterIsNotNull(openingTriggerAction, TextCodec.decodeSimple("", '\u0092', '\0'));
        Intrinsics.checkParameterIsNotNull(reader, TextCodec.decodeSimple("", '\u00a5', '\u0004'));
        this.config = config;
        this.trigger = openingTriggerAction;
        this.reader = reader;
    }

    public final OpeningChannel getConfig() {
        return this.config;
    }

    public final OpeningChannel component1() {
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

    public final OpeningSession copy(OpeningChannel config, OpeningTriggerAction openingTriggerAction, Reader reader) {
        Intrinsics.checkParameterIsNotNull(config, TextCodec.decodeText("", '\u009d', 'W', '\u0001'));
        Intrinsics.checkParameterIsNotNull(openingTriggerAction, TextCodec.decodeText("", '\u00ed', '\u00d0', '\u0001'));
        Intrinsics.checkParameterIsNotNull(reader, TextCodec.decodeSimple("", '\u009f', '\u0004'));
        return new OpeningSession(config, openingTriggerAction, reader);
    }

    public static OpeningSession copy$default(OpeningSession openingSession, OpeningChannel config, OpeningTriggerAction openingTriggerAction, Reader reader, int i, Object obj) {
        return openingSession.copy((i & 1) != 0 ? openingSession.config : config, (i & 2) != 0 ? openingSession.trigger : openingTriggerAction, (i & 4) != 0 ? openingSession.reader : reader);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OpeningSession) {
                OpeningSession openingSession = (OpeningSession) obj;
                if (Intrinsics.areEqual(config, openingSession.config) && Intrinsics.areEqual(trigger, openingSession.trigger) && Intrinsics.areEqual(reader, openingSession.reader)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        OpeningChannel sessionConfig = config;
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
