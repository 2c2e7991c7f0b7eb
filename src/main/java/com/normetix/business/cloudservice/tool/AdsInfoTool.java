/*
 * Lazily created singleton that forwards ad and popup requests to its injected presenter. Its
 * constructor builds a cloud service graph with itself as the tool, so the presenter holds this
 * instance as its IAdsInfoTool. showOperationalActivityPopUp builds a dialog on the activity
 * resumed last.
 */
package com.normetix.business.cloudservice.tool;

import android.app.AlertDialog;
import android.content.Context;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.viewmodel.OperationalActivityViewModel;
import com.normetix.business.cloudservice.presenter.AdsInfoToolPresenter;

import javax.inject.Inject;

/**
 * @Resume: 可以直接使用的类
 */
public class AdsInfoTool implements IAdsInfoTool {
    private static AdsInfoTool tool;
    @Inject
    AdsInfoToolPresenter presenter;

    /**
     * The first call must come after NormetixApp.onCreate, because the constructor reads the app
     * component.
     */
    public static AdsInfoTool getDefault() {
        if (tool == null) {
            synchronized (AdsInfoTool.class) {
                if (tool == null) {
                    tool = new AdsInfoTool();
                }
            }
        }
        return tool;
    }

    /**
     * Runs once. The activity passed to BaseModule is whichever one was resumed at the first
     * getDefault call, and it stays fixed afterwards.
     */
    private AdsInfoTool() {
        DaggerCloudServiceComponent.builder()
            .appComponent(NormetixApp.getAppComponent())
            .cloudServiceModule(new CloudServiceModule(this))
            .baseModule(new BaseModule(NormetixApp.getCurrentActivity(), null))
            .build()
            .inject(this);
    }

    /**
     * Caches the splash advertisement for the signed-in user's location.
     */
    public void loadAdsInfo(Context context) {
        presenter.loadAdsInfo(context);
    }

    /**
     * Caches the first advertisement of a province.
     */
    public void getAdsInfo(Context context, String provinceCode) {
        presenter.getAdsInfo(context, provinceCode);
    }

    public void checkOperationalActivitiesPopup(String location, int userId) {
        presenter.checkOperationalActivitiesPopup(location, userId);
    }

    @Override
    public void showOperationalActivityPopUp(OperationalActivityViewModel model) {
        // The dialog is built at show time on the current activity, not the one captured at
        // creation. Its OK button only closes it.
        new AlertDialog.Builder(NormetixApp.getCurrentActivity())
            .setTitle(model.title)
            .setMessage(model.content)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }
}
