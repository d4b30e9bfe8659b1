/*
 * Base Gson TypeAdapterFactory that lets a subclass edit the JSON tree of one exact class around
 * normal binding. create returns an adapter only for that raw class. The adapter converts between
 * objects and JsonElement trees using Gson's next adapter for the type. It calls onRead on the
 * parsed tree before binding and onWrite on the serialized tree before output. Subclasses override
 * these hooks and change the tree in place.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory
{
    /**
     * The one raw class this factory handles.
     */
    private final Class<C> type;

    public CustomizedTypeAdapterFactory(Class<C> type) {
        this.type = type;
    }

    @Override @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // The raw class must match exactly. Subclasses of C and all other types get null, which
        // tells Gson to try its other factories.
        return typeToken.getRawType() == type
                ? (TypeAdapter<T>) createDelegateAdapter(gson, (TypeToken<C>) typeToken)
                : null;
    }

    /**
     * @param gson the Gson instance to get the default adapter for
     * @param typeToken the type token for which an adapter is requested
     */
    private TypeAdapter<C> createDelegateAdapter(Gson gson, TypeToken<C> typeToken) {
        // getDelegateAdapter skips this factory, so the delegate does the plain binding without
        // recursing into this adapter.
        final TypeAdapter<C> delegateAdapter = gson.getDelegateAdapter(this, typeToken);
        // Adapter for raw JSON trees, used to read and write the intermediate JsonElement.
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<C>() {
            public void write(JsonWriter out, C value) throws IOException {
                // The object is serialized to a tree first, so onWrite can change it before
                // anything reaches the writer.
                JsonElement tree = delegateAdapter.toJsonTree(value);
                onWrite(value, tree);
                elementAdapter.write(out, tree);
            }

            public C read(JsonReader in) throws IOException {
                // The whole value is buffered as a tree, so onRead can add, remove or replace
                // fields before binding.
                JsonElement tree = elementAdapter.read(in);
                onRead(tree);
                return delegateAdapter.fromJsonTree(tree);
            }
        };
    }

    /**
     * The default hooks do nothing, so an unextended factory behaves like Gson's plain adapter.
     */
    protected void onRead(JsonElement element){}

    protected void onWrite(C value, JsonElement element){}
}
