/*
 * Carries the settings for opening a web page screen: URL, title, orientation, a web view core
 * number, flags for the status bar, share button and toolbar, passport, ticket and token needs,
 * class and course ids, and live details. Instances come from Maker, whose make() refuses an empty
 * URL, or are rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor must
 * stay in lockstep because the parcel holds values by position, not by name. After construction
 * only the bottom save area, toolbar colour and live fields can change.
 */
package com.normetix.business.cloudservice.model.viewmodel;

import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class WebViewParams implements Parcelable {
    private String url;
    private String title;
    /**
     * The Boolean fields are boxed, so a null passed to a Maker setter survives parceling and the
     * getter returns null; unboxing such a value throws NullPointerException.
     */
    private Boolean needPassport;
    private int screenOrientation;
    private int webViewCore;
    private Boolean showStatusBar;
    private Boolean showShareBtn;
    private Boolean showToolBar;    //是否显示顶部的toolbar
    private Boolean needTicket;     //是否需要票据
    private Boolean needEduTicket;  //是否需要教育平台的授权票据
    private Boolean needUserToken;  //是否需要用户的token

    private int classId;
    private int courseId;
    private String target;
    private boolean needBottomSaveArea;
    private int toolbarColor;
    private Boolean isLive;
    private int liveId;
    private String liveType;

    @Deprecated //已废弃
    public static int CORE_TENCENT_X5 = 1;

    /**
     * This is the core Maker uses by default; webViewCore is a plain int, and neither Maker nor
     * make() checks it against these constants.
     */
    public static int CORE_NATIVE = 2;

    /**
     * Reached only from Maker.make(), after the URL has been checked; every Maker field is copied
     * one to one, so a field added to Maker must also be copied here and parceled.
     */
    private WebViewParams(Maker maker) {
        url = maker.url;
        title = maker.title;
        needPassport = maker.needPassport;
        screenOrientation = maker.screenOrientation;
        webViewCore = maker.webViewCore;
        showStatusBar = maker.showStatusBar;
        showShareBtn = maker.showShareBtn;
        showToolBar = maker.showToolBar;
        needTicket = maker.needTicket;
        needEduTicket = maker.needEduTicket;
        needUserToken = maker.needUserToken;
        classId = maker.classId;
        courseId = maker.courseId;
        target = maker.target;
        needBottomSaveArea = maker.needBottomSaveArea;
        toolbarColor = maker.toolbarColor;
        isLive = maker.isLive;
        liveId = maker.liveId;
        liveType = maker.liveType;
    }

    /**
     * Android's Parcelable contract requires a public static field named CREATOR; it rebuilds
     * instances through the Parcel constructor and allocates typed arrays.
     */
    public static final Creator<WebViewParams> CREATOR = new Creator<WebViewParams>() {
        @Override
        public WebViewParams createFromParcel(Parcel in) {
            return new WebViewParams(in);
        }

        @Override
        public WebViewParams[] newArray(int size) {
            return new WebViewParams[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getNeedPassport() {
        return needPassport;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getWebViewCore() {
        return webViewCore;
    }

    public Boolean getShowStatusBar() {
        return showStatusBar;
    }

    public Boolean getShowShareBtn() {
        return showShareBtn;
    }

    public Boolean getShowToolBar() {
        return showToolBar;
    }

    public Boolean getNeedTicket() {
        return needTicket;
    }

    public Boolean getNeedEduTicket() {
        return needEduTicket;
    }

    public Boolean getNeedUserToken() {
        return needUserToken;
    }

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTarget() {
        return target;
    }

    public boolean isNeedBottomSaveArea() {
        return needBottomSaveArea;
    }

    /**
     * Setters like this one change only this instance; a copy already written to a Parcel keeps
     * the old value.
     */
    public void setNeedBottomSaveArea(boolean needBottomSaveArea) {
        this.needBottomSaveArea = needBottomSaveArea;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    /**
     * Can return null, because setLive accepts a null Boolean, even though Maker always supplies a
     * non-null value.
     */
    public Boolean getLive() {
        return isLive;
    }

    public void setLive(Boolean live) {
        isLive = live;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * Returns "" when liveType is null, which happens whenever Maker.setLiveType was never called,
     * because the Maker constructor leaves liveType unset.
     */
    public String getLiveType() {
        if (liveType == null) {
            return "";
        }
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    /**
     * Reads must follow writeToParcel exactly, field for field. webViewCore comes before
     * screenOrientation here, unlike the declaration order.
     */
    protected WebViewParams(Parcel in) {
        url = in.readString();
        title = in.readString();
        // readValue returns whatever writeValue stored, so null stays null and is not read as
        // false.
        needPassport = (Boolean) in.readValue(Boolean.class.getClassLoader());
        webViewCore = in.readInt();
        screenOrientation = in.readInt();
        showStatusBar = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showShareBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showToolBar = (Boolean) in.readValue(Boolean.class.getClassLoader());
        needTicket = (Boolean) in.readValue(Boolean.class.getClassLoader());
        needEduTicket = (Boolean) in.readValue(Boolean.class.getClassLoader());
        needUserToken = (Boolean) in.readValue(Boolean.class.getClassLoader());
        classId = in.readInt();
        courseId = in.readInt();
        target = in.readString();
        // This is the inverse of the 1/0 written in writeToParcel: true goes out as 1, and 1 != 0
        // reads back as true.
        needBottomSaveArea = in.readInt() != 0;
        toolbarColor = in.readInt();
        isLive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        liveId = in.readInt();
        liveType = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If two int writes such as webViewCore and screenOrientation were swapped, reading would
        // not fail; it would quietly swap the two values.
        dest.writeString(url);
        dest.writeString(title);
        dest.writeValue(needPassport);
        dest.writeInt(webViewCore);
        dest.writeInt(screenOrientation);
        dest.writeValue(showStatusBar);
        dest.writeValue(showShareBtn);
        dest.writeValue(showToolBar);
        dest.writeValue(needTicket);
        dest.writeValue(needEduTicket);
        dest.writeValue(needUserToken);
        dest.writeInt(classId);
        dest.writeInt(courseId);
        dest.writeString(target);
        dest.writeInt(needBottomSaveArea ? 1 : 0);
        dest.writeInt(toolbarColor);
        dest.writeValue(isLive);
        dest.writeInt(liveId);
        dest.writeString(liveType);
    }

    /**
     * Each setter stores its argument and returns this Maker, so calls chain; nothing is validated
     * until make().
     */
    public static class Maker {
        private String url;
        private String title;
        private Boolean needPassport;
        private int screenOrientation;
        private int webViewCore;
        private Boolean showStatusBar;
        private Boolean showShareBtn;
        private Boolean showToolBar;
        private Boolean needTicket;     //是否需要票据
        private Boolean needEduTicket;  //是否需要教育平台的授权票据
        private Boolean needUserToken;  //是否需要用户的token

        private int classId;
        private int courseId;
        private String target;
        private boolean needBottomSaveArea;
        private int toolbarColor;

        private Boolean isLive;
        private int liveId;
        private String liveType;

        /**
         * Defaults are an empty url and title, portrait orientation, CORE_NATIVE, status bar and
         * share button on, every other flag off, ids and toolbarColor 0, and an empty target;
         * liveType stays null and liveId keeps Java's default 0.
         */
        public Maker() {
            this.url = "";
            this.title = "";
            this.needPassport = false;
            this.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            this.webViewCore = WebViewParams.CORE_NATIVE;
            this.showStatusBar = true;
            this.showShareBtn = true;
            showToolBar = false;
            needTicket = false;
            needEduTicket = false;
            needUserToken = false;
            classId = 0;
            courseId = 0;
            target = "";
            needBottomSaveArea = false;
            toolbarColor = 0;
            isLive = false;
        }

        public Maker setUrl(String url) {
            this.url = url;
            return this;
        }

        public Maker setTitle(String title) {
            this.title = title;
            return this;
        }

        public Maker setNeedPassport(Boolean needPassport) {
            this.needPassport = needPassport;
            return this;
        }

        public Maker setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Maker setWebViewCore(int webViewCore) {
            this.webViewCore = webViewCore;
            return this;
        }

        public Maker setShowStatusBar(Boolean showStatusBar) {
            this.showStatusBar = showStatusBar;
            return this;
        }

        public Maker setShowShareBtn(Boolean showShareBtn) {
            this.showShareBtn = showShareBtn;
            return this;
        }

        public Maker setShowToolBar(Boolean showToolBar) {
            this.showToolBar = showToolBar;
            return this;
        }

        public Maker setNeedTicket(Boolean needTicket) {
            this.needTicket = needTicket;
            return this;
        }

        public Maker setNeedEduTicket(Boolean needEduTicket) {
            this.needEduTicket = needEduTicket;
            return this;
        }

        public Maker setNeedUserToken(Boolean needUserToken) {
            this.needUserToken = needUserToken;
            return this;
        }

        /**
         * Sets classId, courseId and target together; there are no separate setters for them.
         */
        public Maker setClassLiveData(int classId, int courseId, String target) {
            this.classId = classId;
            this.courseId = courseId;
            this.target = target;
            return this;
        }

        public Maker setNeedBottomSaveArea(boolean needBottomSaveArea) {
            this.needBottomSaveArea = needBottomSaveArea;
            return this;
        }

        public Maker setToolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        /**
         * Takes a primitive, so isLive set through Maker is never null, unlike the Boolean setters
         * above.
         */
        public Maker setIsLive(boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        public Maker setLiveId(int liveId) {
            this.liveId = liveId;
            return this;
        }

        public Maker setLiveType(String liveType) {
            this.liveType = liveType;
            return this;
        }

        /**
         * Throws IllegalStateException on a null or empty url; for example new Maker().make()
         * throws because the constructor sets url to "". No other field is checked, and each call
         * returns a new instance.
         */
        public WebViewParams make() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalStateException("url required.");
            }
            return new WebViewParams(this);
        }
    }

}
