/*
 * Receives CloudServicePresenter's answers: upload params or a failure message, and an ID card
 * recognition result that is null when the call failed.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.IdentityCardOcrViewModel;
import com.normetix.business.cloudservice.model.viewmodel.UploadParamsViewModel;

public interface ICloudServiceTool extends ICloudServiceModule {
    void getUploadParamsSuccess(UploadParamsViewModel result);

    void getUploadParamsFailed(String message);

    void recognizeIdCardResult(IdentityCardOcrViewModel result);
}
