package com.aliyun.roompaas.base.exposable;

/**
 * Stand-in for the live room SDK's callback (the SDK is not served): a plain stand-in that
 * lets the module's live code run.
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onError(String errorMsg);
}
