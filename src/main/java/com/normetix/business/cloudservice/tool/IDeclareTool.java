/*
 * Tool side of the declare presenter: takes the user's declare result together with the callback
 * to answer.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.UserDeclareModel;

public interface IDeclareTool extends ICloudServiceModule {
    void getUserDeclareStatus(UserDeclareModel result, IDeclareInfoCallback callback);
}
