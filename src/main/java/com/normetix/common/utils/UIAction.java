package com.normetix.common.utils;

import android.content.Context;
import android.widget.Toast;

public class UIAction {
    public static Toast toast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * A short message over the page; iconRes -1 shows the text alone, the only form this module
     * uses.
     */
    public static void showHUD(Context context, String message, int iconRes) {
        toast(context, message).show();
    }
}
