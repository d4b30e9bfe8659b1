/*
 * Gson adapter factory for AccessPointDto. Before normal binding, it rewrites JSON objects that
 * have no name field, so the id value becomes the name.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AccessPointDto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class AccessPointTypeAdapter extends CustomizedTypeAdapterFactory<AccessPointDto> {

    public AccessPointTypeAdapter() {
        super(AccessPointDto.class);
    }

    @Override
    protected void onRead(JsonElement element) {
        // moves the "id" field to "name" field if the "name" field is missing.
        JsonObject jsonObject  = element.getAsJsonObject();

        // When name is absent, id must be present, or the getAsString call below throws.
        JsonElement actualId = jsonObject.get("id");
        JsonElement name = jsonObject.get("name");

        if (name == null) {
            // Example: {"id":"A12"} becomes {"name":"A12","id":-1}. The old id is kept as the
            // name, and -1 marks the numeric id as unknown.
            jsonObject.add("name", new JsonPrimitive(actualId.getAsString()));
            jsonObject.remove("id");
            jsonObject.add("id", new JsonPrimitive(-1));
        }
    }

    @Override
    protected void onWrite(AccessPointDto value, JsonElement element) {
        // Leaves the serialized tree unchanged, because the base onWrite is empty.
        super.onWrite(value, element);
    }
}
