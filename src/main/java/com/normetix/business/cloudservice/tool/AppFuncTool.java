/*
 * Lazily created singleton that injects its presenter through a component wired to the app
 * component and the current activity. loadUserReleaseFunc shows a progress dialog, requests the
 * user release config and always opens the account binding page, with the loaded model or with an
 * empty one on failure. getAppFuncCallback, which the presenter calls after a successful
 * app-config load, does nothing.
 */
package com.normetix.business.cloudservice.tool;

import android.content.Context;

import com.normetix.aop.RouterTool;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.R;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.cloudservice.presenter.AppFuncToolPresenter;
import com.normetix.common.view.NormetixProgressDialog;

import javax.inject.Inject;

/**
 * @Resume: 可以直接使用的类
 */

public class AppFuncTool implements IAppFunc {
    private static AppFuncTool tool;
    @Inject
    AppFuncToolPresenter presenter;

    /**
     * The first call builds and injects the instance, and later calls return that same instance.
     */
    public static AppFuncTool getDefault() {

        if (tool == null) {
            synchronized (AppFuncTool.class) {
                if (tool == null) {
                    tool = new AppFuncTool();
                }
            }
        }
        return tool;
    }

    /**
     * CloudServiceModule receives this instance so the injected presenter can call back into it;
     * BaseModule gets whichever activity is current at first use.
     */
    private AppFuncTool() {
        DaggerCloudServiceComponent.builder()
            .appComponent(NormetixApp.getAppComponent())
            .cloudServiceModule(new CloudServiceModule(this))
            .baseModule(new BaseModule(NormetixApp.getCurrentActivity(), null))
            .build()
            .inject(this);
    }

    public void loadAppFunc() {
        presenter.loadAppFunc();
    }

    /**
     * The context supplies the loading text and is used to open the page; both outcomes dismiss
     * the dialog before navigating.
     */
    public void loadUserReleaseFunc(Context context) {
        NormetixProgressDialog.getDefault().showProgressText(context.getResources().getString(R.string.toast_loading_data), true);
        presenter.loadUserReleaseFunc(new AppFuncCallback() {
            @Override
            public void success(UserReleaseConfigModel model) {
                NormetixProgressDialog.getDefault().dismissProgressText();
                RouterTool.goToAccountBindingPage(context, model);
            }

            @Override
            public void failed() {
                NormetixProgressDialog.getDefault().dismissProgressText();
                // An empty model is passed on failure, so the binding page still opens.
                RouterTool.goToAccountBindingPage(context, new UserReleaseConfigModel());
            }
        });
    }

    /**
     * Left empty, so a successful loadAppFunc has no effect beyond the presenter's log line.
     */
    @Override
    public void getAppFuncCallback() {

    }
}
