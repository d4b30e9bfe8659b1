package com.assaabloy.mobilekeys.api.internal.statistics;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.ble.session.TextCodec;

public final class ValidEventFilter {

    private final Set<String> events;

    public ValidEventFilter(Set<String> events) {
        Intrinsics.checkParameterIsNotNull(events, TextCodec.decodeSimple("x\tv~\u0004\u0002", '$', '\0'));
        this.events = events;
    }

    public final Set<String> getEvents() {
        return this.events;
    }
}
