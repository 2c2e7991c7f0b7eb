/*
 * Live room calls over the interactor. Status and heat updates only log their outcome. Detail,
 * address and param staging answer the caller's callback on the main thread, the last two through
 * answer, which turns the backend's SimpleViewModel into success or failure.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.base.model.CommonInterfaceCallback;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.model.reqmodel.CourseLiveParamStageReqModel;
import com.normetix.business.cloudservice.model.viewmodel.SimpleViewModel;
import com.normetix.business.cloudservice.tool.aliyunlive.LoadLiveDetailCallback;

import io.reactivex.Observable;
import timber.log.Timber;

public class NormetixLiveToolPresenter {
    private CloudServiceInteracor interacor;

    public NormetixLiveToolPresenter(CloudServiceInteracor interacor) {
        this.interacor = interacor;
    }

    /**
     * The outcome is only logged; no caller is told.
     */
    public void liveHotSetting(int liveId, double hot) {
        this.interacor.liveHotSetting(liveId, hot).subscribe(result -> {
            Timber.e("_live_debug >>> liveHotSetting = " + result.isSuccess);
        }, throwable -> {
            Timber.e(throwable.getMessage());
        });
    }

    /**
     * Network and HTTP errors reach failed with the throwable's message.
     */
    public void loadLiveDetail(int liveId, final LoadLiveDetailCallback callback) {
        this.interacor.loadLiveDetail(liveId).subscribe(callback::success, throwable -> {
            callback.failed(throwable.getMessage());
        });
    }

    /**
     * The H5 live page's address.
     */
    public void loadLiveAddress(final CommonInterfaceCallback<String> callback) {
        answer(this.interacor.loadLiveAddress(), callback);
    }

    /**
     * Stages the lesson's params; the callback gets the uuid they are staged under.
     */
    public void courseLiveParamStage(CourseLiveParamStageReqModel reqModel, final CommonInterfaceCallback<String> callback) {
        answer(this.interacor.courseLiveParamStage(reqModel), callback);
    }

    public void updateLiveStatus(int liveId, int status) {
        this.interacor.updateLiveStatus(liveId, status).subscribe(result -> {
            Timber.e("_live_debug >>> updateLiveStatus = " + result.isSuccess);
        }, throwable -> {
            Timber.e(throwable.getMessage());
        });
    }

    /**
     * A reply with isSuccess false is also a failure: isSuccess false with message x calls failed
     * with x. A transport error passes the throwable's message instead.
     */
    private void answer(Observable<SimpleViewModel> call, final CommonInterfaceCallback<String> callback) {
        call.subscribe(result -> {
            if (result.isSuccess) {
                callback.success(result.message);
            } else {
                callback.failed(result.message);
            }
        }, throwable -> {
            callback.failed(throwable.getMessage());
        });
    }
}
