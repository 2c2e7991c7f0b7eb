package com.aliyun.standard.liveroom.lib.model;

/**
 * Stand-in for the live room SDK's room model (the SDK is not served).
 */
public class LiveRoomModel {
    public String title;
    public String coverUrl;
    public String notice;
}
