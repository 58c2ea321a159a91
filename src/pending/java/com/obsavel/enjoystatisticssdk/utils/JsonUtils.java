package com.obsavel.enjoystatisticssdk.utils;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import json.h_2;
import json.m_2;
import json.n_2;
import json.p_2;

public final class JsonUtils {

    private static h_2 gson = new h_2();

    public static String toJson(Object object) {
        return gson.h(object);
    }

    /**
     * Never returns null. Empty input, or any parse failure, gives an empty list or the elements
     * read so far, because every exception is caught below.
     */
    public static <T> List<T> listFromJson(String json, Class<T> tclass) {
        List<T> list = new LinkedList<T>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            StringReader strReader = new StringReader(json);
            m_2 root;
            try {
                f7.a_2 jsonReader = new f7.a_2(strReader);
                root = p_2.a(jsonReader);
                // 确认整个文档都已读取
                if (!(root instanceof n_2) && jsonReader.D0() != 10) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            // Null elements are added to the list as null entries and are not skipped.
            for (m_2 element : root.a()) {
                Object value = element == null ? null : gson.b(new b7.e_2(element), tclass);
                list.add((T) a7.c_2.p(tclass).cast(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null on a syntax error. Other runtime exceptions still reach the caller.
     */
    public static <T> Object fromJson(String json, Class<T> tclass) {
        try {
            return a7.c_2.p(tclass).cast(gson.d(json, tclass));
        } catch (JsonSyntaxException exception) {
            Logger.logError(exception.getMessage());
        }
        return null;
    }
}
