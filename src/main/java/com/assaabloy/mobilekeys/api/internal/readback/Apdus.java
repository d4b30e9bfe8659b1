/*
 * Holds a session ID and a list of readback APDU strings, both set once in the constructor; with
 * Gson, the list is written and read under the JSON key "apdus".
 */
package com.assaabloy.mobilekeys.api.internal.readback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Apdus {

    private final String sessionId;

    @SerializedName("apdus")
    private final List<String> readbackApdus;

    public Apdus(String sessionId, List<String> readbackApdus) {
        this.sessionId = sessionId;
        this.readbackApdus = readbackApdus;
    }

    public List<String> getReadbackApdus() {
        return readbackApdus;
    }

    public String getSessionId() {
        return sessionId;
    }
}
