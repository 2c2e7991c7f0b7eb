/*
 * Runnable that opens an image URL, reads it with a blocking stream and decodes it to a Bitmap on
 * whatever thread runs it. It then posts one outcome to the context's main looper: success with
 * the bitmap, or failure when the read throws or decoding yields null.
 */
package com.normetix.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import timber.log.Timber;

/**
 * Downloads an image and decodes it on the thread that runs it; the callback comes on the main
 * thread.
 */
public class DownLoadImageService implements Runnable {
    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // openStream blocks on the network, so run must be called off the main thread.
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Timber.e(e);
        }
        // Copied into an effectively final local so that the posted lambda can capture it.
        Bitmap result = bitmap;
        new Handler(context.getMainLooper()).post(() -> {
            if (result != null) {
                callBack.onDownLoadSuccess(result);
            } else {
                callBack.onDownLoadFailed();
            }
        });
    }
}
