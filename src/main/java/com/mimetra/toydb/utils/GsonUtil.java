package com.mimetra.toydb.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Gson 转换：请求体与本地缓存的 JSON
 */
public class GsonUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    /**
     * @return the object as a JSON request body for the ApiService calls
     */
    public static RequestBody toJson(Object object) {
        return RequestBody.create(JSON, gson.toJson(object));
    }

    /**
     * @return the object as a JSON string, to be kept in ACache
     */
    public static String toSaveJson(Object object) {
        return gson.toJson(object);
    }
}
