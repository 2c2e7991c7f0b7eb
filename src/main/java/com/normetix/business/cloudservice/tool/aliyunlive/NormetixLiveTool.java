/*
 * Runs live-streaming flows as a per-user singleton. It starts an anchor broadcast or audience
 * viewing through the live SDK, and it sends users to a web live page by building query strings
 * from scanned URLs, lesson data or ids. Network work goes through the injected presenter:
 * loadLiveAddress supplies the web page's base address, loadLiveDetail and liveHotSetting read and
 * write the heat value, and updateLiveStatus reports status. anchorStartLive stores the live id in
 * a static field, which the ranking dialog, heat update and status update read later; until a
 * broadcast has been opened that id is 0.
 */
package com.normetix.business.cloudservice.tool.aliyunlive;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.standard.liveroom.lib.LivePrototype;
import com.aliyun.standard.liveroom.lib.model.LiveRoomModel;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.CommonInterfaceCallback;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.reqmodel.CourseLiveParamStageReqModel;
import com.normetix.business.cloudservice.model.viewmodel.LiveMode;
import com.normetix.business.cloudservice.presenter.NormetixLiveToolPresenter;
import com.normetix.business.cloudservice.tool.H5JumpingTool;
import com.normetix.business.cloudservice.tool.ICloudServiceModule;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.live.model.viewmodel.LiveItemModel;
import com.normetix.common.utils.NormetixDialogUtil;
import com.normetix.common.utils.UIAction;

import javax.inject.Inject;

import timber.log.Timber;

public class NormetixLiveTool implements ICloudServiceModule {
    /**
     * Replaced by getDefault() whenever the signed-in user differs from the one the live config
     * was initialised for.
     */
    private static NormetixLiveTool tool;
    @Inject
    NormetixLiveToolPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    public static final String MESSAGE_TYPE_DURATION = "message_type_duration";
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, i.e. five minutes.
     */
    public static final long MESSAGE_SHOW_DURATION = 5 * 60 * 1000;
    /**
     * Static, so it outlives a replaced singleton and is shared by every instance; it is set only
     * by anchorStartLive.
     */
    private static int normetixLiveId = 0;

    /**
     * The first call, and the first after another user signs in, builds the injection graph and
     * initialises the live SDK for that user with the current activity; later calls reuse that setup.
     */
    public static NormetixLiveTool getDefault() {
        String userId = String.valueOf(NormetixApp.getAppComponent().getUserInfo().getUserId());
        if (tool == null || !userId.equals(ServerUrlUtil.normetixLiveConfig.userId)) {
            synchronized (NormetixLiveTool.class) {
                // Checked again inside the lock so that threads which passed the outer check
                // together create only one instance.
                if (tool == null || !userId.equals(ServerUrlUtil.normetixLiveConfig.userId)) {
                    tool = new NormetixLiveTool();
                }
            }
        }
        return tool;
    }

    private NormetixLiveTool() {
        // Injection must finish before anything else, because it fills presenter and
        // userInfoModel. CloudServiceModule receives this instance, and BaseModule receives
        // whatever activity is current at construction time.
        DaggerCloudServiceComponent
                .builder()
                .appComponent(NormetixApp.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(NormetixApp.getCurrentActivity(), null))
                .build()
                .inject(this);

        // This assigns the shared config object itself, not a copy, so the userId written here
        // stays on ServerUrlUtil.normetixLiveConfig, where getDefault() compares it with the
        // signed-in user's.
        LivePrototype.InitParam initParam = ServerUrlUtil.normetixLiveConfig;
        initParam.userId = String.valueOf(NormetixApp.getAppComponent().getUserInfo().getUserId());
        LivePrototype.getInstance().init(NormetixApp.getCurrentActivity(), initParam);
    }

    /**
     * 主播开播
     */
    public void anchorStartLive(Context context, LiveItemModel liveItemModel) {
        // In CUSTOM mode setLiveStyle returns after passing the item model to LiveHooker, so the
        // boolean argument has no effect here.
        setLiveStyle(true, LiveMode.CUSTOM ,liveItemModel);
        // Recorded before setup so that later heat and status calls target this broadcast.
        normetixLiveId = liveItemModel.liveId;

        LiveRoomModel liveRoomModel = new LiveRoomModel();
        liveRoomModel.title = liveItemModel.liveTitle;
        liveRoomModel.coverUrl = liveItemModel.liveImage;
        liveRoomModel.notice = liveRoomModel.title;

        LivePrototype.OpenLiveParam param = new LivePrototype.OpenLiveParam();
        param.role = LivePrototype.Role.ANCHOR;
        param.nick = NormetixApp.getAppComponent().getUserInfo().getNickName();
        param.liveShowMode = 2;
        param.supportLinkMic = false;
        // For example, orientation 2 gives landscape; 1 or any other value gives portrait.
        param.screenLandscape = liveItemModel.deviceOrientation == 2; // 横、竖屏（1为竖屏，2为横屏）
        param.liveRoomModel = liveRoomModel;
        param.supportPlayback = true; // 开启直播回放
        param.liveId = liveItemModel.interactiveLiveId; // 指定直播间ID（可选）
        param.permissionIgnoreStrictCheck = true; //跳过系统权限检查，开发者自行处理

        // On success the SDK's returned live id is only logged; on error its message is shown as a
        // HUD on the given context.
        LivePrototype.getInstance().setup(context, param, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                Timber.e("_live_debug >>> liveId = " + s);
            }

            @Override
            public void onError(String s) {
                UIAction.showHUD(context, s, -1);
            }
        });
    }

    /**
     * 观众进入直播间
     */
    public void audienceViewLive(Context context, String liveId) {
        // DEFAULT mode returns before the item model is used, so passing null is fine here.
        setLiveStyle(false, LiveMode.DEFAULT ,null);
        LivePrototype.OpenLiveParam param = new LivePrototype.OpenLiveParam();
        param.role = LivePrototype.Role.AUDIENCE;
        param.nick = NormetixApp.getAppComponent().getUserInfo().getNickName();
        param.liveId = liveId; // 指定直播间ID（可选）
        param.supportLinkMic = false;

        LivePrototype.getInstance().setup(context, param, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                Timber.e("_live_debug >>> liveId = " + s);
            }

            @Override
            public void onError(String s) {
                UIAction.showHUD(context, s, -1);
            }
        });
    }


    /**
     * 是否为连麦场景
     * @param isLinkMic
     */
    private void setLiveStyle(boolean isLinkMic, LiveMode liveMode ,LiveItemModel liveItemModel) {
        // Modes are checked in this order, and each branch returns. A mode that matches none of
        // the three leaves the current style unchanged.
        if (liveMode == LiveMode.DEFAULT) {
            LiveHooker.setDefaultStyle();
            return;
        }
        if (liveMode == LiveMode.CUSTOM) {
            LiveHooker.setCustomStyle(liveItemModel);
            return;
        }

        if (liveMode == LiveMode.LINK_MIC) {
            LiveHooker.setLinkMicStyle(isLinkMic);
            return;
        }
    }

    /**
     * 显示弹框（排行榜弹框）
     */
    public void showRankSettingDialog(Context context) {
        // Heat is read from the broadcast recorded by anchorStartLive; if loading fails, the
        // dialog opens with 0 as its starting value.
        loadLiveDetail(normetixLiveId, new LoadLiveDetailCallback() {
            @Override
            public void success(LiveItemModel liveItemModel) {
                showDialog(context, liveItemModel.hot);
            }

            @Override
            public void failed(String message) {
                showDialog(context, 0);
            }
        });
    }


    private void showDialog(Context context, double rank) {
        NormetixDialogUtil.showLiveRankingDialog(
                context, rank, "请输入热度", "",
                input -> {
                    Timber.e("_live_debug >>> doActionWithInput = " + input);
                    if (!TextUtils.isEmpty(input)) {
                        updateLiveRanking(Double.parseDouble(input));
                    }
                }
        );
    }

    private void updateLiveRanking(double rank) {
        // Uses the static id, so with no broadcast started in this process it sends 0.
        presenter.liveHotSetting(normetixLiveId, rank);
    }


    public void loadLiveDetail(int liveId, LoadLiveDetailCallback loadLiveDetailCallback) {
        presenter.loadLiveDetail(liveId, loadLiveDetailCallback);
    }


    /**
     * 扫描后普通跳转直播 (课程)
     * @param context
     * @param url
     */
    public void scanNormalJumpToLivePage(Context context, String url) {
        // The url must contain '?', or urlArr[1] is out of range. Anything after a second '?' is
        // dropped.
        String[] urlArr = url.split("\\?");
        // Fetches the base live address and keeps only the scanned URL's query part. For example,
        // base "BASE" and scanned "X?liveId=5&type=course" give "BASE?liveId=5&type=course".
        presenter.loadLiveAddress(new CommonInterfaceCallback<String>() {
            @Override
            public void success(String s) {
                String liveUrl = s + "?" + urlArr[1];

                String urlParams = "";
                if (userInfoModel != null) {
                    // The nickname is percent-encoded with Uri.encode; the phone number is
                    // appended as is. Both start with '&' because they follow an existing query.
                    urlParams += "&nickname=" + Uri.encode(userInfoModel.getNickName());
                    urlParams += "&mobile=" + userInfoModel.getLoginPhone();
                }
                // liveUrl is passed as scanUrl, so jumpToH5LivePage appends the user params
                // directly to it. The base address that jumpToH5LivePage fetches again is then not
                // used.
                jumpToH5LivePage(context, urlParams, liveUrl, 0, "course");
            }

            @Override
            public void failed(String message) {
                UIAction.showHUD(context, message, -1);

            }
        });
    }


    /**
     * 点击普通跳转直播 （动态/专题）
     * @param context
     * @param liveId
     */
    public void normalJumpToLivePage(Context context, int liveId) {
        // Has no leading '?', because jumpToH5LivePage inserts one between the base address and
        // params when scanUrl is empty.
        String urlParams = "type=post&liveId=" + liveId;
        if (userInfoModel != null) {
            urlParams += "&nickname=" + Uri.encode(userInfoModel.getNickName());
            urlParams += "&mobile=" + userInfoModel.getLoginPhone();
        }
        jumpToH5LivePage(context, urlParams, "", liveId, "post");
    }

    /**
     * 点击动态区域跳转直播（动态）
     * @param url
     * @param context
     */
    public void threadJumpToLivePage(Context context, String url) {
        String liveParam = "";
        // Same rule as the scan flow: the url must contain '?'. The first parameter containing
        // "liveId=" wins, e.g. "A?x=1&liveId=42" gives "liveId=42".
        String[] urlArr = url.split("\\?");
        String[] paramsList = urlArr[1].split("&");
        for (String param : paramsList) {
            if (param.contains("liveId=")) {
                liveParam = param;
                break;
            }
        }
        // Stripping the key leaves "42" in the example. If no parameter matched, the string is
        // empty and Integer.parseInt throws NumberFormatException.
        String liveId = liveParam.replace("liveId=", "");
        normalJumpToLivePage(context, Integer.parseInt(liveId));
    }

    /**
     * 课程章节列表跳转直播 (课程)
     * @param context
     * @param classId
     * @param lesson
     */
    public void classJumpToLivePage(Context context, int classId, CourseLessonViewModel lesson) {
        // lesson.courseId and lesson.id are parsed as ints here, so non-numeric values throw
        // before any request is sent.
        CourseLiveParamStageReqModel courseLiveParamStageReqModel =
                new CourseLiveParamStageReqModel
                        .Builder()
                        .setClassId(classId)
                        .setCourseId(Integer.parseInt(lesson.courseId))
                        .setLessonId(Integer.parseInt(lesson.id))
                        .setLessonTitle(lesson.title)
                        .setCourseTitle(lesson.courseName)
                        .setCourseSecondCate(lesson.categorySecondName)
                        .setCourseAttribute(lesson.courseAttribute)
                        .setInstitutionId(lesson.institutionId)
                        .setInstitutionName(lesson.institutionName)
                        .build();

        // The presenter stages the course parameters and returns a uuid. Only then is the live id
        // taken from lesson.mediaUri, which must contain '?' and a "liveId=" parameter.
        presenter.courseLiveParamStage(courseLiveParamStageReqModel, new CommonInterfaceCallback<String>() {
            @Override
            public void success(String uuid) {
                String[] paramsList = lesson.mediaUri.split("\\?")[1].split("&");
                String liveParam = "";
                for (String param : paramsList) {
                    if (param.contains("liveId=")) {
                        liveParam = param;
                        break;
                    }
                }
                String liveId = liveParam.replace("liveId=", "");

                String urlParam = "type=course&liveId=" + liveId;
                urlParam += "&uuid=" + uuid;

                // The id is parsed again for the jump; an empty id (no liveId parameter) throws
                // NumberFormatException.
                jumpToH5LivePage(context, urlParam, "", Integer.parseInt(liveId), "course");
            }

            @Override
            public void failed(String message) {
                UIAction.showHUD(context, message, -1);

            }
        });
    }


    /**
     * h5直播间落地页
     * @param context
     * @param params
     * @param scanUrl
     * @param liveId
     * @param liveType
     */
    private void jumpToH5LivePage(Context context, String params, String scanUrl, int liveId, String liveType) {
        // The base address is always fetched, even when scanUrl makes it unused; if the fetch
        // fails, the HUD shows the message and no page opens.
        presenter.loadLiveAddress(new CommonInterfaceCallback<String>() {
            @Override
            public void success(String s) {
                // With an empty scanUrl the result is "BASE?params". A non-empty scanUrl replaces
                // the base and gets params appended with no separator, so in that case params must
                // start with '&'.
                String url = s + "?" + params;
                if (!TextUtils.isEmpty(scanUrl)) {
                    url = scanUrl + params;
                }

                // Hands the final URL, the numeric live id and the type ("course" or "post") to
                // H5JumpingTool, which opens the web page.
                H5JumpingTool.getDefault().jumpToLiveWebPage(context, url, liveId, liveType);
            }

            @Override
            public void failed(String message) {
                UIAction.showHUD(context, message, -1);

            }
        });
    }


    public void updateLiveStatus(int status) {
        // Reports the status for the broadcast recorded by anchorStartLive, or for id 0 if none
        // was started.
        presenter.updateLiveStatus(normetixLiveId, status);
    }

}
