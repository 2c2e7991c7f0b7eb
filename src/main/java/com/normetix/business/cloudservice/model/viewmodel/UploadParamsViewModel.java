package com.normetix.business.cloudservice.model.viewmodel;

/**
 * Upload params issued by the backend for one file: temporary OSS keys and where it goes.
 */
public class UploadParamsViewModel {
    public String accessKey;
    public String accessSecret;
    public String bucket;
    public String securityToken;
    public String expiration;
    public String host;
    public String path;
    public String fileName;
    public String callbackUrl;
    public String callbackBody;
    public String bucketUrl;
}
