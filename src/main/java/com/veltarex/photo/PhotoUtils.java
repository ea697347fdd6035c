/*
 * Reads an image's pixel size without decoding its pixels, and builds a camera capture intent that
 * writes to a given file.
 */
package com.veltarex.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PhotoUtils {
    /**
     * inJustDecodeBounds makes decodeFile fill only outWidth and outHeight; they are -1 when the
     * file cannot be decoded.
     */
    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static int getImageWidth(String path) {
        return bounds(path).outWidth;
    }

    public static int getImageHeight(String path) {
        return bounds(path).outHeight;
    }

    /** 拍照的intent, 没有相机应用时返回null */
    public static Intent getCameraIntent(Activity activity, File outFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        // Creates the output folder first so the camera app has a place to write the file.
        outFile.getParentFile().mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        return intent;
    }
}
