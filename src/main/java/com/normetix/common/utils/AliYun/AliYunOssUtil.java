/*
 * The Builder copies the upload parameters into one instance: temporary keys and expiration,
 * bucket, endpoint host, object path and name, optional callback settings and public bucket URL.
 * asyncUploadObjectFromLocalFile then builds a client from those fields, optionally re-encodes the
 * image, and puts the object at path/fileName. The SDK answers on its own thread, and both
 * outcomes are posted to the main looper. Success is reported as bucketUrl/path/fileName. Every
 * field must be set before the upload call, because the client and the key read them at that
 * point.
 */
package com.normetix.common.utils.AliYun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normetix.base.application.NormetixApp;
import com.normetix.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Uploads one local file to OSS under the server-issued path and name, with the server-issued
 * temporary keys.
 */
public class AliYunOssUtil {
    /**
     * Filled only through Builder, with no defaults. An unset path or fileName becomes the text
     * null inside the object key, because Java string concatenation writes null that way.
     */
    private String accessKey;
    private String accessSecret;
    private String bucket;
    private String securityToken;
    private String expiration;
    private String host;
    private String path;
    private String fileName;
    private String callbackUrl;
    private String callbackBody;
    private String bucketUrl;

    public interface UploadFileListener {
        void onSuccess(String url);

        void onFailure(String message);
    }

    /**
     * With compress set, an image is uploaded as a JPEG re-encoded from it; a file that does not
     * decode as an image is uploaded as it is. The listener is answered on the main thread.
     */
    public void asyncUploadObjectFromLocalFile(String localPath, boolean compress, UploadFileListener listener) {
        Context context = NormetixApp.getAppComponent().getApplication();
        ClientConfiguration configuration = new ClientConfiguration();
        // Path-style access puts the bucket in the URL path rather than in the host name, so host
        // can be a plain endpoint address.
        configuration.setPathStyleAccessEnable(true);
        // A new client is built on each call. The credential provider gives the SDK the stored
        // temporary keys and expiration whenever the SDK asks for them.
        OSSClient client = new OSSClient(context, host, new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(accessKey, accessSecret, securityToken, expiration);
            }
        }, configuration);
        // For example, path a/b and fileName c.png give the key a/b/c.png. The same key later
        // builds the success URL.
        String objectKey = path + "/" + fileName;
        // When compress is set, the image is decoded and re-written on the calling thread before
        // the request is even created.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, compress ? compressImage(context, localPath) : localPath);
        // Callback settings are attached only when a callback URL was issued; the body is passed
        // on as given.
        if (!TextUtils.isEmpty(callbackUrl)) {
            Map<String, String> callback = new HashMap<>();
            callback.put("callbackUrl", callbackUrl);
            callback.put("callbackBody", callbackBody);
            request.setCallbackParam(callback);
        }
        // SDK callbacks arrive off the main thread, so both results are posted through this
        // handler to reach the listener on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                // For example, bucketUrl B and key a/b/c.png answer B/a/b/c.png.
                main.post(() -> listener.onSuccess(bucketUrl + "/" + objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                // A client-side error, such as a network or local-file failure, takes precedence.
                // Otherwise the service's raw reply becomes the message.
                String message = clientException != null ? clientException.getMessage() : serviceException.getRawMessage();
                Timber.e("上传失败：" + message);
                main.post(() -> listener.onFailure(message));
            }
        });
    }

    /**
     * Returns the path to upload: the JPEG copy, or localPath itself when the file does not decode
     * as a bitmap or the copy cannot be written.
     */
    private String compressImage(Context context, String localPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        if (bitmap == null) {
            return localPath;
        }
        // The copy goes in the cache directory as compressed_ plus the issued file name,
        // overwriting any earlier copy with that name.
        File compressed = new File(FileUtil.getDiskCacheDir(context), "compressed_" + fileName);
        try (OutputStream out = new FileOutputStream(compressed)) {
            // JPEG at quality 80 on the 0 to 100 scale, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Timber.e(e);
            return localPath;
        }
        return compressed.getPath();
    }

    /**
     * Each setter writes straight into the one instance that build returns. Setter calls made
     * after build therefore still change that same object.
     */
    public static class Builder {
        private final AliYunOssUtil util = new AliYunOssUtil();

        public Builder setAccessKey(String accessKey) {
            util.accessKey = accessKey;
            return this;
        }

        public Builder setAccessSecret(String accessSecret) {
            util.accessSecret = accessSecret;
            return this;
        }

        public Builder setBucket(String bucket) {
            util.bucket = bucket;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            util.securityToken = securityToken;
            return this;
        }

        public Builder setExpiration(String expiration) {
            util.expiration = expiration;
            return this;
        }

        public Builder setHost(String host) {
            util.host = host;
            return this;
        }

        public Builder setPath(String path) {
            util.path = path;
            return this;
        }

        public Builder setFileName(String fileName) {
            util.fileName = fileName;
            return this;
        }

        public Builder setCallbackUrl(String callbackUrl) {
            util.callbackUrl = callbackUrl;
            return this;
        }

        public Builder setCallbackBody(String callbackBody) {
            util.callbackBody = callbackBody;
            return this;
        }

        public Builder setBucketUrl(String bucketUrl) {
            util.bucketUrl = bucketUrl;
            return this;
        }

        public AliYunOssUtil build() {
            return util;
        }
    }
}
