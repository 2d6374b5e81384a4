/*
 * Each Store holds only its file name and fetches its SharedPreferences from Utils.getApp on every
 * call, so Utils.init must run before the first read or write. The static get and set work on the
 * default store.
 */
package com.dc.angry.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dc.angry.utils.common.Utils;

/**
 * SharedPreferences stores: the default one, and the device one that outlives an account.
 * Values keep their type: String, Boolean, Integer, Long or Float.
 */
public class PreferManager {
    private static final Store DEFAULT = new Store("angry_default");
    private static final Store DEVICE = new Store("angry_device");

    public static Store useDefault() {
        return DEFAULT;
    }

    public static Store useDevice() {
        return DEVICE;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // The cast is unchecked: a stored value of another type than T only fails where the caller
        // uses it as T.
        return (T) DEFAULT.get(key, defaultValue);
    }

    public static void set(String key, Object value) {
        DEFAULT.set(key, value);
    }

    public static class Store {
        private final String name;

        private Store(String name) {
            this.name = name;
        }

        private SharedPreferences preferences() {
            return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public Object get(String key, Object defaultValue) {
            // getAll returns the value in the type it was saved with; the default is used only
            // when the key is missing, not when the stored type differs.
            Object value = preferences().getAll().get(key);
            return value == null ? defaultValue : value;
        }

        public void set(String key, Object value) {
            SharedPreferences.Editor editor = preferences().edit();
            // Boolean, Integer, Long and Float keep their type, null removes the key, and anything
            // else is saved as its toString text, e.g. a Double 1.5 becomes the String "1.5".
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value.toString());
            }
            editor.apply();
        }
    }
}
