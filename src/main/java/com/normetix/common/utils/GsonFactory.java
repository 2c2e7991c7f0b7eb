/*
 * Returns a new Gson with default settings on each call.
 */
package com.normetix.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    public static Gson newGson() {
        return new GsonBuilder().create();
    }
}
