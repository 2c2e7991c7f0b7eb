/*
 * Shows a full-screen WebView with JavaScript enabled and loads the URL read from the
 * WebViewParams parcelable in the starting intent. The view is built in code and set as the whole
 * content view.
 */
package com.normetix.business.cloudservice.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;

/**
 * Web page: loads the url of the WebViewParams it was opened with.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra key under which a starter puts a WebViewParams parcelable; onCreate reads it
     * back with getParcelableExtra.
     */
    public static final String EXTRA_PARAMS = "web_view_params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewParams params = getIntent().getParcelableExtra(EXTRA_PARAMS);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(params.getUrl());
    }
}
