package com.normetix.business.cloudservice.tool.aliyunlive;

import com.aliyun.standard.liveroom.lib.LiveHook;
import com.aliyun.standard.liveroom.lib.LivePrototype;
import com.normetix.business.live.model.viewmodel.LiveItemModel;

/**
 * Sets how the live room looks through the live SDK's hook.
 */
public class LiveHooker {
    public static void setDefaultStyle() {
        LivePrototype.getInstance().setLiveHook(new LiveHook());
    }

    /**
     * The anchor's ready page shows the live's own title and cover.
     */
    public static void setCustomStyle(LiveItemModel liveItemModel) {
        LiveHook hook = new LiveHook();
        hook.readyTitle = liveItemModel.liveTitle;
        hook.readyCover = liveItemModel.liveImage;
        LivePrototype.getInstance().setLiveHook(hook);
    }

    public static void setLinkMicStyle(boolean isLinkMic) {
        LiveHook hook = new LiveHook();
        hook.linkMic = isLinkMic;
        LivePrototype.getInstance().setLiveHook(hook);
    }
}
