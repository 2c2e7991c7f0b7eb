/*
 * Opens the account binding page with the release config as a serializable extra. Pass an Activity
 * context, since the intent carries no new-task flag.
 */
package com.normetix.aop;

import android.content.Context;
import android.content.Intent;

import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.cloudservice.view.AccountBindingActivity;

public class RouterTool {
    public static void goToAccountBindingPage(Context context, UserReleaseConfigModel model) {
        Intent intent = new Intent(context, AccountBindingActivity.class);
        intent.putExtra(AccountBindingActivity.EXTRA_RELEASE_CONFIG, model);
        context.startActivity(intent);
    }
}
