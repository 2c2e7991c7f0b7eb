/*
 * Base page that shows and hides a progress text by handing both calls to
 * NormetixProgressDialog.getDefault().
 */
package com.normetix.base.view;

import android.app.Activity;

import com.normetix.common.view.NormetixProgressDialog;

public class BaseActivity extends Activity {
    public void showProgressText(String text, boolean cancelable) {
        NormetixProgressDialog.getDefault().showProgressText(text, cancelable);
    }

    public void dismissProgressText() {
        NormetixProgressDialog.getDefault().dismissProgressText();
    }
}
