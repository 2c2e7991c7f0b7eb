/*
 * Tool side of the ads presenter: shows an operational activity popup from a model.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.OperationalActivityViewModel;

public interface IAdsInfoTool extends ICloudServiceModule {
    void showOperationalActivityPopUp(OperationalActivityViewModel model);
}
