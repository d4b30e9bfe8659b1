package com.assaabloy.mobilekeys.api.internal.statistics;

import java.util.Set;

import kotlin.e.b.l;

import app.ble.session.TextCodec;

public final class ValidEventFilter {

    private final Set<String> events;

    public ValidEventFilter(Set<String> events) {
        l.c(events, TextCodec.decodeSimple("x\tv~\u0004\u0002", '$', '\0'));
        this.events = events;
    }

    public final Set<String> getEvents() {
        return this.events;
    }
}
