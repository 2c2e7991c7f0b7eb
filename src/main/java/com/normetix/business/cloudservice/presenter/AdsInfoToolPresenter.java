/*
 * Fetches advertisement data through the interactor and keeps the ad image cached on disk. The
 * image URL, params, action and file path are kept in shared preferences, and operational-activity
 * popups are shown through the tool. getAdsInfo and loadAdsInfo run the same cache check: the
 * image is downloaded only when the stored URL differs from the new one or when the file named by
 * the URL's last path segment is missing. Downloads run one at a time on a static single-thread
 * executor shared by all instances. The stored URL and path are written only after the bitmap has
 * been saved.
 */
package com.normetix.business.cloudservice.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LocationModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.model.viewmodel.AdsInfoViewModel;
import com.normetix.business.cloudservice.model.viewmodel.OperationalActivityViewModel;
import com.normetix.business.cloudservice.tool.IAdsInfoTool;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.SharedPreferencesUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.service.DownLoadImageService;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class AdsInfoToolPresenter {
    /**
     * Created lazily by runOnQueue and static, so downloads started from any instance run one
     * after another on the same background thread.
     */
    private static ExecutorService singleExecutor;
    private CloudServiceInteracor interacor;
    /**
     * Only checkOperationalActivitiesPopup uses it, to hand over the popup data.
     */
    private IAdsInfoTool tool;

    public AdsInfoToolPresenter(CloudServiceInteracor interacor, IAdsInfoTool tool) {
        this.interacor = interacor;
        this.tool = tool;
    }

    /**
     * Only the first element of the returned list is used; a null or empty list clears all stored
     * advertisement data.
     */
    public void getAdsInfo(final Context context, String provinceCode) {
        this.interacor.getAdsInfo(provinceCode).subscribe(new Consumer<List<AdsInfoViewModel>>() {
            @Override
            public void accept(List<AdsInfoViewModel> adsInfoViewModels) throws Exception {
                if (adsInfoViewModels != null && adsInfoViewModels.size() > 0) {
                    AdsInfoViewModel result = adsInfoViewModels.get(0);
                    String cacheImageUrl = SharedPreferencesUtil.getString(context, "advertisement_image_url", "");
                    String fileName = result.getImage().split("/")[result.getImage().split("/").length - 1];
                    // Clears the stored record, and forgets its URL so the image is downloaded again,
                    // when its image file is no longer on disk.
                    if (!FileUtil.isFileExists(FileUtil.getDiskCacheDir(context) + "/" + fileName)) {
                        if (!TextUtils.isEmpty(cacheImageUrl)) {
                            SharedPreferencesUtil.clearAdvertisement(context);
                            cacheImageUrl = "";
                        }
                    }
                    // cacheImageUrl was reset to "" above when the file is gone, so a missing file
                    // forces a download even when the URL is unchanged.
                    if (!cacheImageUrl.equals(result.getImage())) {
                        downloadImage(result.getImage(), context);
                    }
                    // Params and action are stored for every non-empty result, whether or not a
                    // download was needed. The download runs asynchronously, so these are usually
                    // written before the image is.
                    SharedPreferencesUtil.putString(context, "advertisement_param", result.getParams());
                    SharedPreferencesUtil.putString(context, "advertisement_action", result.getAction());
                } else {
                    // Removes the stored advertisement so that no stale ad remains when the server
                    // returns none.
                    SharedPreferencesUtil.clearAdvertisement(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
            }
        });
    }

    /**
     * Builds the request from the province, city and county names of the user's resolved request
     * location plus the app code. It then applies the same caching as getAdsInfo to a single
     * result, and a result with a null or empty image URL clears the stored data.
     */
    public void loadAdsInfo(final Context context) {
        BannerItemRequestModel requestModel = new BannerItemRequestModel();
        LocationModel locationModel = LocationTool.getDefault().getRequestLocation(NormetixApp.getAppComponent().getUserInfo().getLocation());
        requestModel.province = locationModel.getProvince().areaName;
        requestModel.city = locationModel.getCity().areaName;
        requestModel.region = locationModel.getCounty().areaName;
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        //获取地址请求参数级别
        requestModel.level = ServerUrlUtil.getRequestLocationLevel();
        this.interacor.loadAdsInfo(requestModel).subscribe(new Consumer<AdsInfoViewModel>() {
            @Override
            public void accept(AdsInfoViewModel adsInfoViewModel) throws Exception {
                if (adsInfoViewModel != null && !TextUtils.isEmpty(adsInfoViewModel.getImage())) {
                    String cacheImageUrl = SharedPreferencesUtil.getString(context, "advertisement_image_url", "");
                    String fileName = adsInfoViewModel.getImage().split("/")[adsInfoViewModel.getImage().split("/").length - 1];
                    if (!FileUtil.isFileExists(FileUtil.getDiskCacheDir(context) + "/" + fileName)) {
                        if (!TextUtils.isEmpty(cacheImageUrl)) {
                            SharedPreferencesUtil.clearAdvertisement(context);
                            cacheImageUrl = "";
                        }
                    }
                    if (!cacheImageUrl.equals(adsInfoViewModel.getImage())) {
                        downloadImage(adsInfoViewModel.getImage(), context);
                    }
                    SharedPreferencesUtil.putString(context, "advertisement_param", adsInfoViewModel.getParams());
                    SharedPreferencesUtil.putString(context, "advertisement_action", adsInfoViewModel.getAction());
                } else {
                    SharedPreferencesUtil.clearAdvertisement(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only the message is logged here, while getAdsInfo logs the throwable itself.
                Timber.e(throwable.getMessage());
            }
        });
    }

    /**
     * On success the file's absolute path and the URL are stored, and the URL is what later loads
     * compare against to decide whether to download again.
     */
    private void downloadImage(final String imageUrl, final Context context) {
        runOnQueue(
            new DownLoadImageService(context, imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(Bitmap bitmap) {
                    String[] imageUrlStr = imageUrl.split("/");
                    File imageFile = FileUtil.saveBitmap2file(context, bitmap, imageUrlStr[imageUrlStr.length - 1]);
                    SharedPreferencesUtil.putString(context, "advertisement_path", imageFile.getAbsolutePath());
                    SharedPreferencesUtil.putString(context, "advertisement_image_url", imageUrl);
                }

                @Override
                public void onDownLoadFailed() {
                    // The stored URL is not updated on failure, so the next load still sees a
                    // mismatch and tries the download again.
                    UIAction.toast(context, context.getString(R.string.toast_download_failed)).show();
                }
            })
        );
    }

    /**
     * Creates the shared executor on first use, then queues the task; tasks run in the order they
     * were submitted.
     */
    public void runOnQueue(final Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

    public void checkOperationalActivitiesPopup(String location, int userId) {
        this.interacor.checkOperationalActivitiesPopup(location, userId).subscribe(new Consumer<OperationalActivityViewModel>() {
            @Override
            public void accept(OperationalActivityViewModel operationalActivityViewModel) throws Exception {
                // The view model is passed on as received, with no null check or filtering.
                tool.showOperationalActivityPopUp(operationalActivityViewModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getMessage());
            }
        });
    }
}
