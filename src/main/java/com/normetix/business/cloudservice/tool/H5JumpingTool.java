/*
 * Eager singleton that opens the module's web page for a live, passing its settings as one params
 * extra.
 */
package com.normetix.business.cloudservice.tool;

import android.content.Context;
import android.content.Intent;

import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.view.WebViewActivity;

public class H5JumpingTool {
    private static final H5JumpingTool tool = new H5JumpingTool();

    public static H5JumpingTool getDefault() {
        return tool;
    }

    /**
     * Opens the live's H5 page in the module's web page.
     */
    public void jumpToLiveWebPage(Context context, String url, int liveId, String liveType) {
        // Marks the page as live and carries the id and type along with the url. The context
        // should be an Activity, since no new-task flag is set.
        WebViewParams params = new WebViewParams.Maker()
            .setUrl(url)
            .setIsLive(true)
            .setLiveId(liveId)
            .setLiveType(liveType)
            .make();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_PARAMS, params);
        context.startActivity(intent);
    }
}
