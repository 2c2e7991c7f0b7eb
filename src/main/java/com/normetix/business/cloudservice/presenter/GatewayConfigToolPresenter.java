/*
 * Requests the configuration entry keyed "GATEWAY_URL" and, when the response reports success,
 * makes its message the server host in ServerUrlUtil. Errors and unsuccessful responses leave the
 * host as it was, and only errors are logged.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.GatewayConfigTool;

import timber.log.Timber;

public class GatewayConfigToolPresenter {
    private CloudServiceInteracor interacor;
    private GatewayConfigTool tool;

    public GatewayConfigToolPresenter(CloudServiceInteracor interacor,  GatewayConfigTool tool) {
        this.interacor = interacor;
        this.tool = tool;
    }

    public void loadGatewayConfig() {
        this.interacor.loadGatewayConfig("GATEWAY_URL").subscribe(result -> {
            if (result.isSuccess) {
                // Here the message field carries the host value itself, not a status text.
                ServerUrlUtil.setServerHost(result.message);
            }
        }, throwable -> {
            Timber.e(throwable.getMessage());
        });
    }
}
