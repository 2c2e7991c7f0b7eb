package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the speech SDK's recogniser dialog (the SDK and its device are not served): there
 * is no microphone, so a run gives the text that is "spoken" with hear(). Shown, it hands that
 * text back as one result in the SDK's JSON form, a ws item per word, or an
 * error when nothing was given.
 */
public class RecognizerDialog extends Dialog {
    private static String heard;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context) {
        super(context);
    }

    public static void hear(String text) {
        heard = text;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (heard == null) {
            listener.onError(new SpeechError("没有检测到说话"));
        } else {
            JsonArray ws = new JsonArray();
            for (String word : heard.split("(?<=\\s)")) {
                JsonObject candidate = new JsonObject();
                candidate.addProperty("w", word);
                JsonArray cw = new JsonArray();
                cw.add(candidate);
                JsonObject item = new JsonObject();
                item.add("cw", cw);
                ws.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("ws", ws);
            listener.onResult(new RecognizerResult(result.toString()), true);
        }
        dismiss();
    }
}
