/*
 * Builds and shows an alert dialog holding one text box, titled with the live's current heat. OK
 * passes the typed text to an InputActionListener; Cancel only closes the dialog.
 */
package com.normetix.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class NormetixDialogUtil {
    public interface InputActionListener {
        void doActionWithInput(String input);
    }

    /**
     * Shows the live's current heat with an input box; OK hands the typed text to the listener.
     */
    public static AlertDialog showLiveRankingDialog(Context context, double currentRank, String hint, String text, InputActionListener listener) {
        // text pre-fills the box and hint shows while the box is empty. The listener receives the
        // box's content at the moment OK is pressed, not when the dialog is built.
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        return new AlertDialog.Builder(context)
            .setTitle("当前热度：" + currentRank)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.doActionWithInput(input.getText().toString()))
            .show();
    }
}
