package com.normetix.api;

import com.aliyun.standard.liveroom.lib.LivePrototype;
import com.normetix.base.model.AppTypeModel;

/**
 * App settings. The host is the backend's base address; NormetixApp sets it from the
 * server_host string resource and the gateway switch may replace it.
 */
public class ServerUrlUtil {
    public static final String APP_CODE = "normetix";
    public static final String APP_TYPE = AppTypeModel.TYPE_ZHENY;
    /**
     * Area level of location requests: 1 province, 2 city, 3 county.
     */
    private static final int REQUEST_LOCATION_LEVEL = 3;
    private static String serverHost = "";
    public static LivePrototype.InitParam normetixLiveConfig = new LivePrototype.InitParam();

    public static String getServerHost() {
        return serverHost;
    }

    public static void setServerHost(String host) {
        serverHost = host;
    }

    public static int getRequestLocationLevel() {
        return REQUEST_LOCATION_LEVEL;
    }
}
