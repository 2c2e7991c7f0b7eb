/*
 * Runs the tool's upload-param and ID card calls through the interactor and reports each outcome
 * to the ICloudServiceTool it was built with. Callbacks arrive on the main thread, and errors are
 * logged before they are reported.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.ICloudServiceTool;

import timber.log.Timber;

public class CloudServicePresenter {
    private CloudServiceInteracor interacor;
    private ICloudServiceTool serviceTool;

    public CloudServicePresenter(CloudServiceInteracor interacor, ICloudServiceTool serviceTool) {
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    /**
     * Errors reach the tool as getUploadParamsFailed with their message.
     */
    public void getUploadParams(String fileName, String fileTag, int userId, boolean isPrivate) {
        this.interacor.getUploadParams(fileName, fileTag, userId, isPrivate).subscribe(result -> {
            serviceTool.getUploadParamsSuccess(result);
        }, throwable -> {
            Timber.e("获取上传参数失败：" + throwable.getMessage());
            // Passes the throwable's message, which may be null for errors that carry none.
            serviceTool.getUploadParamsFailed(throwable.getMessage());
        });
    }

    /**
     * An error is passed on as a null result, so the listener still gets its one answer.
     */
    public void recognizeIdCard(int type, String pictureUrl, byte[] imageBytes) {
        this.interacor.recognizeIdCard(type, pictureUrl, imageBytes).subscribe(result -> {
            serviceTool.recognizeIdCardResult(result);
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            serviceTool.recognizeIdCardResult(null);
        });
    }
}
