/*
 * Reads and writes strings in one private preference file chosen by NAME. Writes use apply, so
 * they reach disk asynchronously, while later reads through the same preferences see them at once.
 */
package com.normetix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String NAME = "normetix";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Removes the cached splash advertisement.
     */
    public static void clearAdvertisement(Context context) {
        // Removes the four advertisement keys in a single edit, so each later getString returns
        // the caller's default.
        preferences(context).edit()
            .remove("advertisement_image_url")
            .remove("advertisement_path")
            .remove("advertisement_param")
            .remove("advertisement_action")
            .apply();
    }
}
