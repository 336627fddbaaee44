// Stand-in for the host chat app (com.xtc.weichat): JSON to and from beans (Gson); unreadable JSON gives null.
package com.xtc.utils.encode;

import com.google.gson.Gson;

public class JSONUtil {
    private static final Gson GSON = new Gson();

    public static String a(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T a(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
