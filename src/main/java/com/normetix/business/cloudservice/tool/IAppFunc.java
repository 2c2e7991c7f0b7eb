/*
 * Tool side of the app func presenter, answered through getAppFuncCallback.
 */
package com.normetix.business.cloudservice.tool;

public interface IAppFunc extends ICloudServiceModule {
    void getAppFuncCallback();
}
