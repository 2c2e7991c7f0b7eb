/*
 * Per-tool graph. Each inject fills one tool's @Inject presenter, built from CloudServiceModule
 * with Retrofit taken from the app graph.
 */
package com.normetix.business.cloudservice.injection;

import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.cloudservice.tool.AdsInfoTool;
import com.normetix.business.cloudservice.tool.AppFuncTool;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.cloudservice.tool.DeclareInfoTool;
import com.normetix.business.cloudservice.tool.GatewayConfigTool;
import com.normetix.business.cloudservice.tool.aliyunlive.NormetixLiveTool;

import dagger.Component;

/**
 * Both modules take constructor arguments, so every builder call must pass them and the app
 * component before build().
 */
@Component(dependencies = AppComponent.class, modules = {CloudServiceModule.class, BaseModule.class})
public interface CloudServiceComponent {
    void inject(AppFuncTool tool);

    void inject(DeclareInfoTool tool);

    void inject(GatewayConfigTool tool);

    void inject(CloudServiceTool tool);

    void inject(AdsInfoTool tool);

    void inject(NormetixLiveTool tool);
}
