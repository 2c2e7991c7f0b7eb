/*
 * Answer for a release config load: the model, or a bare failure.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;

public interface AppFuncCallback {
    void success(UserReleaseConfigModel model);

    void failed();
}
