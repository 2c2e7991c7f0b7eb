package com.normetix.base.model;

import com.normetix.api.ServerUrlUtil;

public class AppTypeModel {
    public static final String TYPE_ZHENY = "zheny";

    /**
     * This build's app type, set beside ServerUrlUtil.APP_CODE.
     */
    public static String getAppType() {
        return ServerUrlUtil.APP_TYPE;
    }
}
