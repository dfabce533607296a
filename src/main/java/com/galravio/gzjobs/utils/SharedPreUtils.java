/*
 * Wraps one private preferences file named "SharedPreferences" behind static getters and setters
 * keyed by string. init must run first, because every other method reads the static field it
 * fills. Values are written either by an explicit type code (STRING, INT, BOOLEAN, LONG) or by the
 * runtime type of the value, and each write is committed synchronously. Readers come in pairs: one
 * takes a caller default and the other supplies a fixed default.
 */
package com.galravio.gzjobs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {

    /**
     * Set lazily by init and shared by all static methods; any get or put before init throws
     * NullPointerException.
     */
    private static SharedPreferences preferences = null;

    public static final byte STRING = 0;
    public static final byte INT = 1;
    public static final byte BOOLEAN = 2;
    public static final byte LONG = 3;

    /**
     * Synchronized so concurrent first calls open the file only once; contexts passed after that
     * are ignored and the first file is returned.
     */
    public static synchronized SharedPreferences init(Context context) {
        if (preferences == null)
            preferences = context.getSharedPreferences("SharedPreferences",
                    Context.MODE_PRIVATE);
        return preferences;
    }

    public static void putValue(String key, Object value, byte dataType) {
        SharedPreferences.Editor editor = preferences.edit();
        // A type code outside the four constants matches no case, so nothing is put but the empty
        // edit is still committed.
        switch (dataType) {
            case STRING:
                // The cast must match the type code; for example, passing an Integer with STRING
                // throws ClassCastException before commit is reached.
                editor.putString(key, (String) value);
                break;
            case INT:
                editor.putInt(key, (Integer) value);
                break;
            case BOOLEAN:
                editor.putBoolean(key, (Boolean) value);
                break;
            case LONG:
                editor.putLong(key, (Long) value);
                break;
        }
        // commit writes on the calling thread before returning, and its boolean result is not
        // checked.
        editor.commit();
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // The order of the instanceof checks decides the stored type; anything that is not an
        // Integer, Long, Float or Boolean falls to the string branch, where a non-String value
        // such as a Double throws ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static void putString(String key, String value) {
        putValue(key, value);
    }

    /**
     * The int is autoboxed to Integer, so putValue's type dispatch routes it to putInt; the other
     * typed putters rely on the same boxing.
     */
    public static void putInt(String key, int value) {
        putValue(key, value);
    }

    public static void putLong(String key, long value) {
        putValue(key, value);
    }

    public static void putFloat(String key, float value) {
        putValue(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        putValue(key, value);
    }

    public static String getString(String key, String defValue) {

        return preferences.getString(key, defValue);

    }

    public static String getString(String key) {
        // A missing key reads as an empty string; the other one-argument getters default to 0 or
        // false.
        return preferences.getString(key, "");
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public static float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public static float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * These fixed defaults differ from the one-argument getters: a missing INT reads as -1 and a
     * missing BOOLEAN as true. An unknown type code returns null.
     */
    public static Object getValue(String key, byte dataType) {
        Object result = null;
        switch (dataType) {
            case STRING:
                result = preferences.getString(key, "");
                break;
            case INT:
                result = preferences.getInt(key, -1);
                break;
            case BOOLEAN:
                result = preferences.getBoolean(key, true);
                break;
            case LONG:
                result = preferences.getLong(key, 0);
                break;
        }
        return result;
    }

    /**
     * defValue must box to the type that dataType names; for example, Integer 5 with LONG throws
     * ClassCastException, and a null defValue with INT, BOOLEAN or LONG fails on unboxing.
     */
    public static Object getValue(String key, byte dataType, Object defValue) {
        Object result = null;
        switch (dataType) {
            case STRING:
                result = preferences.getString(key, (String) defValue);
                break;
            case INT:
                result = preferences.getInt(key, (Integer) defValue);
                break;
            case BOOLEAN:
                result = preferences.getBoolean(key, (Boolean) defValue);
                break;
            case LONG:
                result = preferences.getLong(key, (Long) defValue);

                break;
        }
        return result;
    }
}
