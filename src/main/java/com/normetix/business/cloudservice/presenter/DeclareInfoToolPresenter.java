/*
 * Checks a user's declaration info through the interactor and always returns to the tool's
 * getUserDeclareStatus. It passes the result on success or null on error, so the tool can close
 * its progress indicator and invoke the caller's callback either way.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.IDeclareInfoCallback;
import com.normetix.business.cloudservice.tool.IDeclareTool;

import timber.log.Timber;

public class DeclareInfoToolPresenter {
    private CloudServiceInteracor interacor;
    private IDeclareTool serviceTool;

    public DeclareInfoToolPresenter(CloudServiceInteracor interacor, IDeclareTool serviceTool) {
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    public void checkFirstLevelFormInfo(int userId, final IDeclareInfoCallback callback) {
        this.interacor.checkUserDeclareInfo(userId).subscribe(result -> {
            serviceTool.getUserDeclareStatus(result, callback);
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            // Null marks a failed check; DeclareInfoTool reports it to the callback as not
            // complete.
            serviceTool.getUserDeclareStatus(null, callback);
        });
    }
}
