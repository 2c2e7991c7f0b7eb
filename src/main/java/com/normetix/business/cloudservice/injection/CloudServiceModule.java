/*
 * Builds the cloud service presenters for one tool's graph. Retrofit from the app graph becomes a
 * CloudServiceApi proxy wrapped in an interactor. Each presenter gets that interactor plus the
 * tool this module was made with, cast to the tool interface that presenter answers.
 */
package com.normetix.business.cloudservice.injection;

import com.normetix.business.cloudservice.interactor.CloudServiceApi;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.presenter.AdsInfoToolPresenter;
import com.normetix.business.cloudservice.presenter.AppFuncToolPresenter;
import com.normetix.business.cloudservice.presenter.CloudServicePresenter;
import com.normetix.business.cloudservice.presenter.DeclareInfoToolPresenter;
import com.normetix.business.cloudservice.presenter.GatewayConfigToolPresenter;
import com.normetix.business.cloudservice.presenter.NormetixLiveToolPresenter;
import com.normetix.business.cloudservice.tool.GatewayConfigTool;
import com.normetix.business.cloudservice.tool.IAdsInfoTool;
import com.normetix.business.cloudservice.tool.IAppFunc;
import com.normetix.business.cloudservice.tool.ICloudServiceModule;
import com.normetix.business.cloudservice.tool.ICloudServiceTool;
import com.normetix.business.cloudservice.tool.IDeclareTool;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * Keeps the tool being injected and hands it to its presenter; each tool asks only for its own
 * presenter.
 */
@Module
public class CloudServiceModule {
    /**
     * Held as the marker type and cast by the providers. A tool that asks for another tool's
     * presenter fails with a ClassCastException.
     */
    private final ICloudServiceModule tool;

    public CloudServiceModule(ICloudServiceModule tool) {
        this.tool = tool;
    }

    /**
     * Unscoped, so every presenter provided gets its own interactor and API proxy. All of them use
     * the host that was current when Retrofit was provided.
     */
    @Provides
    CloudServiceInteracor provideInteracor(Retrofit retrofit) {
        return new CloudServiceInteracor(retrofit.create(CloudServiceApi.class));
    }

    @Provides
    AppFuncToolPresenter provideAppFuncToolPresenter(CloudServiceInteracor interacor) {
        // The tool must implement IAppFunc; the same pattern holds for each cast below.
        return new AppFuncToolPresenter(interacor, (IAppFunc) tool);
    }

    @Provides
    DeclareInfoToolPresenter provideDeclareInfoToolPresenter(CloudServiceInteracor interacor) {
        return new DeclareInfoToolPresenter(interacor, (IDeclareTool) tool);
    }

    @Provides
    GatewayConfigToolPresenter provideGatewayConfigToolPresenter(CloudServiceInteracor interacor) {
        return new GatewayConfigToolPresenter(interacor, (GatewayConfigTool) tool);
    }

    @Provides
    CloudServicePresenter provideCloudServicePresenter(CloudServiceInteracor interacor) {
        return new CloudServicePresenter(interacor, (ICloudServiceTool) tool);
    }

    @Provides
    AdsInfoToolPresenter provideAdsInfoToolPresenter(CloudServiceInteracor interacor) {
        return new AdsInfoToolPresenter(interacor, (IAdsInfoTool) tool);
    }

    @Provides
    NormetixLiveToolPresenter provideNormetixLiveToolPresenter(CloudServiceInteracor interacor) {
        // Takes no tool. Its answers go to callbacks passed with each call.
        return new NormetixLiveToolPresenter(interacor);
    }
}
