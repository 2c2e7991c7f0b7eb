/*
 * Singleton helper for cloud services: file upload to Aliyun OSS, ID card OCR, and voice input
 * through the iFlytek recognizer dialog. An upload takes two steps. uploadLocalFile stores the
 * local path, listener and compress flag in fields and asks the presenter for upload parameters,
 * and the presenter answers through getUploadParamsSuccess, which builds the OSS client and
 * uploads the stored file. Each new upload overwrites those fields. ID card recognition likewise
 * keeps a single listener, cleared after one result, and voice results are parsed from JSON into
 * plain text for the listener set by setRecognizeVoiceListener.
 */
package com.normetix.business.cloudservice.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.viewmodel.IdentityCardOcrViewModel;
import com.normetix.business.cloudservice.model.viewmodel.UploadParamsViewModel;
import com.normetix.business.cloudservice.model.viewmodel.XfyunResultModel;
import com.normetix.business.cloudservice.presenter.CloudServicePresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.GsonFactory;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.Utility;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

/**
 * @Resume: 可以直接使用的类
 */

public class CloudServiceTool implements ICloudServiceTool {
    private static CloudServiceTool tool;
    private OnIdentityRecognizeListener idCardRecognizeListener;
    private RecognizeVoiceListener recognizeVoiceListener;
    private AliYunOssUtil.UploadFileListener uploadFileListener;
    /**
     * Read when the upload actually runs, and starts as true. Only the uploadImage overloads set
     * it, so a direct uploadLocalFile call uses the value left by the last uploadImage call.
     */
    private boolean uploadImageNeedCompress = true;
    /**
     * The path uploaded once the parameters arrive in getUploadParamsSuccess.
     */
    private String selectedFileLocalPath;
    @Inject
    CloudServicePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    public interface RecognizeVoiceListener {
        void onResult(String content);

        void onError(String content);
    }

    public interface OnIdentityRecognizeListener {
        void result(IdentityCardOcrViewModel result);
    }

    private CloudServiceTool() {
        DaggerCloudServiceComponent.builder()
            .appComponent(NormetixApp.getAppComponent())
            .cloudServiceModule(new CloudServiceModule(this))
            .baseModule(new BaseModule(NormetixApp.getCurrentActivity(), null))
            .build()
            .inject(this);
    }

    public static CloudServiceTool getDefault() {

        if (tool == null) {
            synchronized (CloudServiceTool.class) {
                if (tool == null) {
                    tool = new CloudServiceTool();
                }
            }
        }
        return tool;
    }

    @Override
    public void getUploadParamsSuccess(UploadParamsViewModel result) {
        putObjectToAliOSS(result);
    }

    @Override
    public void getUploadParamsFailed(String message) {
        Toast.makeText(NormetixApp.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        // Broadcasts the failure as an event string on RxBus; the stored upload listener is not
        // called.
        RxBus.getDefault().post("cloud_service_upload_params_failed");
    }

    @Override
    public void recognizeIdCardResult(IdentityCardOcrViewModel result) {
        // A result that arrives with no pending listener is dropped.
        if(idCardRecognizeListener == null) {
            return;
        }
        idCardRecognizeListener.result(result);
        // Clearing the listener makes it one-shot; a later result needs a new recognizeIdCard
        // call.
        idCardRecognizeListener = null;
    }

    public void requestImageUploadParams(String imageName) {
        // Requests parameters without storing a path or listener, so the resulting upload uses
        // whatever path and listener were stored last.
        presenter.getUploadParams(imageName, "image", userInfoModel.getUserId(), false);
    }

    public void uploadImage(String localPath, AliYunOssUtil.UploadFileListener uploadFileListener) {
        uploadImageNeedCompress = true;
        uploadLocalFile("image", localPath, false, uploadFileListener);
    }

    public void uploadImage(String localPath, boolean isPrivate, AliYunOssUtil.UploadFileListener uploadFileListener) {
        uploadImageNeedCompress = true;
        uploadLocalFile("image", localPath, isPrivate, uploadFileListener);
    }

    /**
     * The compress flag is passed through to the OSS upload in putObjectToAliOSS.
     */
    public void uploadImage(String localPath, boolean isPrivate, boolean compress, AliYunOssUtil.UploadFileListener uploadFileListener) {
        uploadImageNeedCompress = compress;
        uploadLocalFile("image", localPath, isPrivate, uploadFileListener);
    }

    /**
     * 通用的文件上传方法
     *
     * @param fileTag              文件标识
     */
    public void uploadLocalFile(String fileTag, String selectedFileLocalPath, boolean isPrivate, AliYunOssUtil.UploadFileListener uploadFileListener) {
        // 上传文件
        this.selectedFileLocalPath = selectedFileLocalPath;
        this.uploadFileListener = uploadFileListener;
        // The object name is the text after the last '/', for example "/sdcard/DCIM/a.jpg" gives
        // "a.jpg".
        String[] imagePathElements = selectedFileLocalPath.split("/");
        String imageName = imagePathElements[imagePathElements.length - 1];
        // 请求上传参数
        presenter.getUploadParams(imageName, fileTag, userInfoModel.getUserId(), isPrivate);
    }

    /**
     * All credentials, bucket, path, file name and callback settings come from the server's
     * upload-parameter response.
     */
    private void putObjectToAliOSS(UploadParamsViewModel result) {
        AliYunOssUtil ossUtil = new AliYunOssUtil.Builder()
            .setAccessKey(result.accessKey)
            .setAccessSecret(result.accessSecret)
            .setBucket(result.bucket)
            .setSecurityToken(result.securityToken)
            .setExpiration(result.expiration)
            .setHost(result.host)
            .setPath(result.path)
            .setFileName(result.fileName)
            .setCallbackUrl(result.callbackUrl)
            .setCallbackBody(result.callbackBody)
            .setBucketUrl(result.bucketUrl)
            .build();
        ossUtil.asyncUploadObjectFromLocalFile(selectedFileLocalPath, uploadImageNeedCompress,uploadFileListener);
    }

    public void setRecognizeVoiceListener(RecognizeVoiceListener recognizeVoiceListener) {
        this.recognizeVoiceListener = recognizeVoiceListener;
    }

    /**
     * Concatenates the first candidate word of each ws segment; for example, segments whose cw
     * lists are ["hello"] and ["world","word"] give "helloworld". Null or empty input, or JSON
     * that parses to null, gives "".
     */
    private String recognizeVoice(String result) {
        String text = "";
        if (!TextUtils.isEmpty(result)) {
            Gson json = GsonFactory.newGson();
            XfyunResultModel resultEntity = json.fromJson(result, XfyunResultModel.class);
            if (resultEntity == null) {
                return "";
            }
            if (Utility.listHasElement(resultEntity.getWs())) {
                for (XfyunResultModel.ResultWSItem ws : resultEntity.getWs()) {
                    if (Utility.listHasElement(ws.getCw())) {
                        text += ws.getCw().get(0).getW();
                    }
                }
            }
        }
        return text;
    }

    public void recognizeVoice(Context context) {
        // The context is cast to Activity for RxPermissions, and the dialog opens only if
        // RECORD_AUDIO is granted.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
            .subscribe(granted -> {
                if (granted) {
                    showXfyunDialog(context);
                } else {
                    UIAction.toast(context, context.getString(R.string.toast_can_not_use_voice_recognize)).show();
                }
            });
    }

    public void recognizeIdCard(int type, String pictureUrl, byte[] imageBytes, OnIdentityRecognizeListener listener) {
        // Only one request is tracked; a new call replaces a listener that has not been answered
        // yet.
        this.idCardRecognizeListener = listener;
        presenter.recognizeIdCard(type, pictureUrl, imageBytes);
    }

    /**
     * Each result's text goes to the RecognizeVoiceListener, an error's description to onError.
     */
    private void showXfyunDialog(Context context) {
        RecognizerDialog dialog = new RecognizerDialog(context);
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                if (recognizeVoiceListener != null) {
                    recognizeVoiceListener.onResult(recognizeVoice(result.getResultString()));
                }
            }

            @Override
            public void onError(SpeechError error) {
                if (recognizeVoiceListener != null) {
                    recognizeVoiceListener.onError(error.getPlainDescription(true));
                }
            }
        });
        dialog.show();
    }
}
