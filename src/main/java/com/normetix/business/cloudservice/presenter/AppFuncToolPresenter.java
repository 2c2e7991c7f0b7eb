/*
 * Bridges the interactor's app-configuration calls to callers. loadAppFunc notifies the stored
 * IAppFunc tool only when the response reports success. loadUserReleaseFunc instead reports to the
 * callback passed with each call, with the loaded result or a failure.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.AppFuncCallback;
import com.normetix.business.cloudservice.tool.IAppFunc;

import timber.log.Timber;

/**
 * 在presenter层处理逻辑，在presenter层处理接口返回实体转成view，其他业务层操作也可以在这一层进行
 */

public class AppFuncToolPresenter {
    private CloudServiceInteracor interacor;
    private IAppFunc serviceTool;

    public AppFuncToolPresenter(CloudServiceInteracor interacor, IAppFunc serviceTool) {
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    public void loadAppFunc() {
        this.interacor.loadAppFunc().subscribe(simpleViewModel -> {
            // When isSuccess is false, nothing is logged and the tool is not notified.
            if (simpleViewModel.isSuccess) {
                Timber.e("获取app配置成功");
                serviceTool.getAppFuncCallback();
            }
        }, throwable -> {
            Timber.e("获取app配置失败：" + throwable.getMessage());
        });
    }

    public void loadUserReleaseFunc(final AppFuncCallback callback) {
        this.interacor.loadUserReleaseConfig().subscribe(result -> {
            callback.success(result);
        }, throwable -> {
            Timber.e("获取app配置失败：" + throwable.getMessage());
            // Each error is logged and then reported through failed(), so callers can, for
            // example, close a progress dialog on both paths.
            callback.failed();
        });
    }
}
