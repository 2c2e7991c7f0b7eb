package com.normetix.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

public class FileUtil {
    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static String getDiskCacheDir(Context context) {
        return context.getCacheDir().getPath();
    }

    /**
     * Writes the bitmap into the disk cache under the given name, as PNG for a .png name and as
     * JPEG otherwise.
     */
    public static File saveBitmap2file(Context context, Bitmap bitmap, String fileName) {
        File file = new File(getDiskCacheDir(context), fileName);
        Bitmap.CompressFormat format = fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Timber.e(e);
        }
        return file;
    }
}
