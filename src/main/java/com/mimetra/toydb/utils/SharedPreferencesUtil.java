package com.mimetra.toydb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences的简单封装
 */

public class SharedPreferencesUtil {

    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor;

    public SharedPreferencesUtil(Context context, String name) {
        // preferences is always null in a new object, so this always runs. One editor is reused by
        // every write.
        if (preferences == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            preferences = context.getSharedPreferences(name, 0);
            editor = preferences.edit();
        }
    }

    /**
     * 存放的Boolean值
     *
     * @param key
     * @param value
     */
    public void putBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }

    /**
     * 获取到存放的Boolean值
     *
     * @param key
     * @return
     */
    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * 存放缓存集合
     *
     * @param key
     */
    public <T> void putListBean(String key, List<T> list) {
        // A null or empty list is ignored and the old value is kept. Otherwise only this key is
        // replaced; other keys in this file are kept.
        if (list != null && list.size() != 0) {
            Gson gson = new Gson();
            String strJson = gson.toJson(list);
            editor.remove(key);
            editor.putString(key, strJson);
            editor.commit();
        }
    }

    /**
     * 取出缓存的集合
     *
     * @param key
     * @param beanClass the type of the list's items, which erasure hides from TypeToken
     * @return
     */
    public <T> List<T> getListBean(String key, Class<T> beanClass) {
        // A missing key gives an empty list, not null.
        List<T> list = new ArrayList<>();
        String strJson = preferences.getString(key, null);
        if (null == strJson) {
            return list;
        }
        Gson gson = new Gson();
        Type type = TypeToken.getParameterized(List.class, beanClass).getType();
        list = gson.fromJson(strJson, type);
        return list;
    }
}
