package com.aliyun.standard.liveroom.lib;

/**
 * Stand-in for the live room SDK's style hook (the SDK is not served): what the room shows on
 * the anchor's ready page and whether it offers link-mic.
 */
public class LiveHook {
    public String readyTitle;
    public String readyCover;
    public boolean linkMic;
}
