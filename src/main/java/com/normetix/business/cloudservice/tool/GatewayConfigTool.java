/*
 * Singleton entry point for refreshing the server host. loadGatewayConfig delegates to the
 * injected presenter, which updates ServerUrlUtil when the gateway configuration request succeeds.
 * The instance is built and injected on the first getDefault call, using the activity that is
 * current at that time.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.presenter.GatewayConfigToolPresenter;

import javax.inject.Inject;

public class GatewayConfigTool implements ICloudServiceModule {
    private static GatewayConfigTool tool;
    @Inject
    GatewayConfigToolPresenter presenter;

    public static GatewayConfigTool getDefault() {
        if (tool == null) {
            synchronized (GatewayConfigTool.class) {
                if (tool == null) {
                    tool = new GatewayConfigTool();
                }
            }
        }
        return tool;
    }

    private GatewayConfigTool() {
        DaggerCloudServiceComponent.builder()
            .appComponent(NormetixApp.getAppComponent())
            .cloudServiceModule(new CloudServiceModule(this))
            .baseModule(new BaseModule(NormetixApp.getCurrentActivity(), null))
            .build()
            .inject(this);
    }

    public void loadGatewayConfig() {
        presenter.loadGatewayConfig();
    }
}
