/*
 * Shows the release config the page was opened with as three lines in a single text view that
 * fills the page.
 */
package com.normetix.business.cloudservice.view;

import android.os.Bundle;
import android.widget.TextView;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;

/**
 * Account binding page: shows the release config it was opened with.
 */
public class AccountBindingActivity extends BaseActivity {
    public static final String EXTRA_RELEASE_CONFIG = "release_config";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserReleaseConfigModel model = (UserReleaseConfigModel) getIntent().getSerializableExtra(EXTRA_RELEASE_CONFIG);
        // Opened without the extra, the page shows an empty phone and both bindings off instead of
        // failing.
        if (model == null) {
            model = new UserReleaseConfigModel();
        }
        TextView text = new TextView(this);
        // Each flag picks one of two labels, so wechatEnabled true and qqEnabled false show the
        // WeChat line as on and the QQ line as off.
        text.setText("绑定手机：" + model.bindPhone + "\n微信：" + (model.wechatEnabled ? "开启" : "关闭") + "\nQQ：" + (model.qqEnabled ? "开启" : "关闭"));
        setContentView(text);
    }
}
