/*
 * Answer for a live detail load: the live's model, or an error message.
 */
package com.normetix.business.cloudservice.tool.aliyunlive;

import com.normetix.business.live.model.viewmodel.LiveItemModel;

public interface LoadLiveDetailCallback {
    void success(LiveItemModel liveItemModel);

    void failed(String message);
}
