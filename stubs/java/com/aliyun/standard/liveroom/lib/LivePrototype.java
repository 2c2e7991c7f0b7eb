package com.aliyun.standard.liveroom.lib;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.standard.liveroom.lib.model.LiveRoomModel;

import java.util.UUID;

/**
 * Stand-in for the live room SDK (not served): a plain stand-in, no video. init keeps the
 * params; setup opens the room for the given role, keeps it as the opened room and answers with
 * its live id (the given one, else a new one), or with an error before init.
 */
public class LivePrototype {
    private static final LivePrototype instance = new LivePrototype();
    private InitParam initParam;
    private LiveHook liveHook = new LiveHook();
    private OpenLiveParam openedRoom;

    public static LivePrototype getInstance() {
        return instance;
    }

    public void init(Context context, InitParam param) {
        initParam = param;
    }

    public void setLiveHook(LiveHook liveHook) {
        this.liveHook = liveHook;
    }

    public LiveHook getLiveHook() {
        return liveHook;
    }

    public OpenLiveParam getOpenedRoom() {
        return openedRoom;
    }

    public void setup(Context context, OpenLiveParam param, Callback<String> callback) {
        if (initParam == null) {
            callback.onError("live room sdk is not initialised");
            return;
        }
        if (TextUtils.isEmpty(param.liveId)) {
            param.liveId = UUID.randomUUID().toString();
        }
        openedRoom = param;
        callback.onSuccess(param.liveId);
    }

    public enum Role {
        ANCHOR, AUDIENCE
    }

    public static class InitParam {
        public String userId;
    }

    public static class OpenLiveParam {
        public Role role;
        public String nick;
        public int liveShowMode;
        public boolean supportLinkMic;
        public boolean screenLandscape;
        public LiveRoomModel liveRoomModel;
        public boolean supportPlayback;
        public String liveId;
        public boolean permissionIgnoreStrictCheck;
    }
}
