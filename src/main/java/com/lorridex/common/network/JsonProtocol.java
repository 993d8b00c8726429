package com.lorridex.common.network;

import com.google.gson.Gson;

/**
 * The JSON form in which the report crosses the network, on both loaders.
 */
public final class JsonProtocol {
    private static final Gson GSON = new Gson();

    private JsonProtocol() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
