/*
 * Declares the backend calls as Retrofit endpoints returning RxJava Observables. Paths have no
 * leading slash, so they resolve under the host's own path. JSON bodies and answers go through the
 * Gson converter that AppModule installs.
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
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's cloud service calls.
 */
public interface CloudServiceApi {
    /**
     * Each Observable is cold: a request is sent on every subscribe. A non-2xx response arrives as
     * an error rather than a value.
     */
    @GET("api/app/func")
    Observable<SimpleViewModel> loadAppFunc();

    @GET("api/app/release-config")
    Observable<UserReleaseConfigModel> loadUserReleaseConfig();

    @GET("api/app/gateway")
    Observable<SimpleViewModel> loadGatewayConfig(@Query("key") String key);

    @GET("api/user/declare")
    Observable<UserDeclareModel> checkUserDeclareInfo(@Query("userId") int userId);

    /**
     * Primitive query values are always sent, for example isPrivate false goes as false. A null
     * String query is left out of the URL.
     */
    @GET("api/oss/params")
    Observable<UploadParamsViewModel> getUploadParams(@Query("fileName") String fileName, @Query("tag") String tag, @Query("userId") int userId, @Query("isPrivate") boolean isPrivate);

    /**
     * type and pictureUrl ride in the query, while the picture bytes form the raw body, which
     * Retrofit passes through without conversion.
     */
    @POST("api/ocr/idcard")
    Observable<IdentityCardOcrViewModel> recognizeIdCard(@Query("type") int type, @Query("pictureUrl") String pictureUrl, @Body RequestBody image);

    /**
     * Request models are serialized to JSON by the Gson converter.
     */
    @POST("api/ads/splash")
    Observable<AdsInfoViewModel> loadAdsInfo(@Body BannerItemRequestModel request);

    @GET("api/ads/list")
    Observable<List<AdsInfoViewModel>> getAdsInfo(@Query("provinceCode") String provinceCode);

    @GET("api/ads/popup")
    Observable<OperationalActivityViewModel> checkOperationalActivitiesPopup(@Query("location") String location, @Query("userId") int userId);

    /**
     * hot goes in its decimal string form, so 2 is sent as 2.0.
     */
    @POST("api/live/hot")
    Observable<SimpleViewModel> liveHotSetting(@Query("liveId") int liveId, @Query("hot") double hot);

    @GET("api/live/detail")
    Observable<LiveItemModel> loadLiveDetail(@Query("liveId") int liveId);

    @GET("api/live/address")
    Observable<SimpleViewModel> loadLiveAddress();

    @POST("api/live/course-stage")
    Observable<SimpleViewModel> courseLiveParamStage(@Body CourseLiveParamStageReqModel request);

    @POST("api/live/status")
    Observable<SimpleViewModel> updateLiveStatus(@Query("liveId") int liveId, @Query("status") int status);
}
