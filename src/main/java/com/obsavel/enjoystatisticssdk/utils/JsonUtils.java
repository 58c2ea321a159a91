/*
 * Wraps one shared Gson instance for converting objects to JSON and back. Its list parser returns
 * whatever it could read instead of throwing.
 */
package com.obsavel.enjoystatisticssdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

public final class JsonUtils {

    private static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Empty input returns an empty list. A document that is not an array, has trailing content or
     * fails to parse is caught, and the list built so far is returned. That list can hold earlier
     * elements when a later one fails.
     */
    public static <T> List<T> listFromJson(String json, Class<T> tclass) {
        List<T> list = new LinkedList<T>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            StringReader strReader = new StringReader(json);
            JsonElement root;
            try {
                JsonReader jsonReader = new JsonReader(strReader);
                root = Streams.parse(jsonReader);
                // 确认整个文档都已读取
                if (!(root instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    // A JSON null root skips this check but then fails at getAsJsonArray below,
                    // and the catch returns an empty list.
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            for (JsonElement element : root.getAsJsonArray()) {
                Object value = element == null ? null : gson.fromJson(new JsonTreeReader(element), tclass);
                // Primitives.wrap maps a primitive class such as int.class to Integer, so the cast
                // works on the boxed value Gson produced.
                list.add((T) Primitives.wrap(tclass).cast(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null for malformed JSON, because only JsonSyntaxException is caught and logged;
     * other exceptions reach the caller. Gson also yields null for null or empty input.
     */
    public static <T> T fromJson(String json, Class<T> tclass) {
        try {
            return Primitives.wrap(tclass).cast(gson.fromJson(json, tclass));
        } catch (JsonSyntaxException exception) {
            Logger.logError(exception.getMessage());
        }
        return null;
    }
}
