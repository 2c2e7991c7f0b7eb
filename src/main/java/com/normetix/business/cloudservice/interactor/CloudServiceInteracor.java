/*
 * Wraps each CloudServiceApi call in the same threading, so presenters can subscribe from anywhere
 * and touch views in their callbacks. Every public method builds the Retrofit Observable and
 * passes it through onMain. None of them subscribes, so a request is sent only when a presenter
 * subscribes, and once per subscription.
 */
package com.normetix.business.cloudservice.interactor;

import com.normetix.business.cloudservice.model.reqmodel.CourseLiveParamStageReqModel;
import com.normetix.business.cloudservice.model.viewmodel.AdsInfoViewModel;
import com.normetix.business.cloudservice.model.viewmodel.IdentityCardOcrViewModel;
import com.normetix.business.cloudservice.model.viewmodel.OperationalActivityViewModel;
import com.normetix.business.cloudservice.model.viewmodel.SimpleViewModel;
import com.normetix.business.cloudservice.model.viewmodel.UploadParamsViewModel;
import com.normetix.business.cloudservice.model.viewmodel.UserDeclareModel;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.live.model.viewmodel.LiveItemModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Calls the backend on the io thread and answers on the main thread.
 */
public class CloudServiceInteracor {
    /**
     * Retrofit proxy from CloudServiceModule, and this class's only way to the network.
     */
    private final CloudServiceApi api;

    public CloudServiceInteracor(CloudServiceApi api) {
        this.api = api;
    }

    /**
     * subscribeOn moves the blocking HTTP call to the io pool, and observeOn delivers values and
     * errors on the main thread. Dropping either one would run network work on the main thread or
     * call views from a background thread.
     */
    private static <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SimpleViewModel> loadAppFunc() {
        return onMain(api.loadAppFunc());
    }

    public Observable<UserReleaseConfigModel> loadUserReleaseConfig() {
        return onMain(api.loadUserReleaseConfig());
    }

    public Observable<SimpleViewModel> loadGatewayConfig(String key) {
        return onMain(api.loadGatewayConfig(key));
    }

    public Observable<UserDeclareModel> checkUserDeclareInfo(int userId) {
        return onMain(api.checkUserDeclareInfo(userId));
    }

    public Observable<UploadParamsViewModel> getUploadParams(String fileName, String tag, int userId, boolean isPrivate) {
        return onMain(api.getUploadParams(fileName, tag, userId, isPrivate));
    }

    /**
     * The card picture goes as the request body; without bytes the backend reads the picture at
     * pictureUrl.
     */
    public Observable<IdentityCardOcrViewModel> recognizeIdCard(int type, String pictureUrl, byte[] imageBytes) {
        // Null bytes become an empty body of length zero, so the call still goes out with
        // pictureUrl. The octet-stream type marks the body as raw bytes rather than JSON.
        RequestBody image = RequestBody.create(MediaType.parse("application/octet-stream"), imageBytes != null ? imageBytes : new byte[0]);
        return onMain(api.recognizeIdCard(type, pictureUrl, image));
    }

    public Observable<AdsInfoViewModel> loadAdsInfo(BannerItemRequestModel request) {
        return onMain(api.loadAdsInfo(request));
    }

    /**
     * Answers the whole list; picking an item is left to the caller.
     */
    public Observable<List<AdsInfoViewModel>> getAdsInfo(String provinceCode) {
        return onMain(api.getAdsInfo(provinceCode));
    }

    public Observable<OperationalActivityViewModel> checkOperationalActivitiesPopup(String location, int userId) {
        return onMain(api.checkOperationalActivitiesPopup(location, userId));
    }

    public Observable<SimpleViewModel> liveHotSetting(int liveId, double hot) {
        return onMain(api.liveHotSetting(liveId, hot));
    }

    public Observable<LiveItemModel> loadLiveDetail(int liveId) {
        return onMain(api.loadLiveDetail(liveId));
    }

    public Observable<SimpleViewModel> loadLiveAddress() {
        return onMain(api.loadLiveAddress());
    }

    public Observable<SimpleViewModel> courseLiveParamStage(CourseLiveParamStageReqModel request) {
        return onMain(api.courseLiveParamStage(request));
    }

    public Observable<SimpleViewModel> updateLiveStatus(int liveId, int status) {
        return onMain(api.updateLiveStatus(liveId, status));
    }
}
