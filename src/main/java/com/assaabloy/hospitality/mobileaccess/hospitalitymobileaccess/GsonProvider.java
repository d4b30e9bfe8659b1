/*
 * Static steps that each register adapters on the given GsonBuilder and return that builder, so
 * callers can chain them before build. registerCommonAdapters adds a DateTime adapter that writes
 * toString() and reads through the DateTime string constructor; configure does only that. The
 * other two steps register type adapter factories, and each caller chooses which steps to apply.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.AccessPointTypeAdapter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.AssignedAccessPointsMigrationTypeAdapter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ReservationStateTypeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;

/**
 * Gson set-up for the JSON files the storages keep: dates as ISO 8601 strings, plus the adapters
 * that migrate files written by older versions.
 */
public final class GsonProvider {

    public static GsonBuilder registerCommonAdapters(GsonBuilder builder) {
        // nullSafe() wraps the adapter so a JSON null maps to a null DateTime and back without
        // reaching write or read.
        return builder.registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
            @Override
            public void write(JsonWriter out, DateTime value) throws IOException {
                out.value(value.toString());
            }

            @Override
            public DateTime read(JsonReader in) throws IOException {
                return new DateTime(in.nextString());
            }
        }.nullSafe());
    }

    public static GsonBuilder registerDeserializers(GsonBuilder builder) {
        return builder.registerTypeAdapterFactory(new ReservationStateTypeAdapter())
                .registerTypeAdapterFactory(new AccessPointTypeAdapter());
    }

    public static GsonBuilder registerAdditionalDeserializers(GsonBuilder builder) {
        return builder.registerTypeAdapterFactory(new AssignedAccessPointsMigrationTypeAdapter());
    }

    public static GsonBuilder configure(GsonBuilder builder) {
        return registerCommonAdapters(builder);
    }
}
