/*
 * Singleton that checks whether the logged-in user's first-level declaration form is complete and
 * reports a Boolean to the caller's callback. checkFirstLevelForm shows progress text on the
 * current activity when it is a BaseActivity, then asks the presenter. The presenter always calls
 * back getUserDeclareStatus, which dismisses the progress text and passes on isComplete, or false
 * when the result is null.
 */
package com.normetix.business.cloudservice.tool;

import android.app.Activity;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.viewmodel.UserDeclareModel;
import com.normetix.business.cloudservice.presenter.DeclareInfoToolPresenter;

import javax.inject.Inject;

/**
 * @Resume: 可以直接使用的类
 */

public class DeclareInfoTool implements IDeclareTool {
    private static DeclareInfoTool tool;
    @Inject
    DeclareInfoToolPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    public static DeclareInfoTool getDefault() {

        if (tool == null) {
            synchronized (DeclareInfoTool.class) {
                if (tool == null) {
                    tool = new DeclareInfoTool();
                }
            }
        }
        return tool;
    }

    private DeclareInfoTool() {
        DaggerCloudServiceComponent.builder()
            .appComponent(NormetixApp.getAppComponent())
            .cloudServiceModule(new CloudServiceModule(this))
            .baseModule(new BaseModule(NormetixApp.getCurrentActivity(), null))
            .build()
            .inject(this);
    }

    public void checkFirstLevelForm(IDeclareInfoCallback callback) {
        Activity activity = NormetixApp.getCurrentActivity();
        // Other activity types get no progress text, but the check still runs.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressText("正在获取申报信息...", true);
        }
        presenter.checkFirstLevelFormInfo(userInfoModel.getUserId(), callback);
    }

    @Override
    public void getUserDeclareStatus(UserDeclareModel result, IDeclareInfoCallback callback) {
        // The activity is looked up again, so the dismiss call goes to whichever activity is
        // current when the response arrives.
        Activity activity = NormetixApp.getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressText();
        }
        // A null result, which the presenter sends on error, is reported as false.
        callback.callback(result != null ? result.isComplete() : Boolean.FALSE);
    }
}
