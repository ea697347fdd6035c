/*
 * Scans a code by having a camera app write a photo to a fixed cache file, then decoding that file
 * with ZXing and returning the text under EXTRA_RESULT. onCreate starts the camera only on a fresh
 * start, and onActivityResult decodes the photo and finishes. On any failure the activity ends
 * without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.veltarex.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.veltarex.photo.PhotoUtils;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/** 扫码: 用相机应用拍照, 识别照片里的码, 结果放在EXTRA_RESULT */
public class ZxingScannerActivity extends Activity {
    public static final String EXTRA_RESULT = "zxing_scan_result";
    private File pictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Set on every create, including recreation, because onActivityResult reads it.
        pictureFile = new File(dir, "zxing_scan.jpg");
        // After recreation the camera request is already out, so it is not started again.
        if (savedInstanceState == null) {
            Intent intent = PhotoUtils.getCameraIntent(this, pictureFile);
            if (intent == null) {
                finish();
                return;
            }
            // Removes a photo left from an earlier scan, so that photo cannot be decoded as this
            // one.
            pictureFile.delete();
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String text = resultCode == RESULT_OK ? decode(pictureFile.getAbsolutePath()) : null;
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        }
        finish();
    }

    static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Samples the image down by the longer side over 1600: a 4000 by 3000 photo gives 4000 /
        // 1600 = 2, and anything up to 3199 pixels gives 1.
        options.inSampleSize = Math.max(1, Math.max(PhotoUtils.getImageWidth(path), PhotoUtils.getImageHeight(path)) / 1600);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Only the pixel copy is needed from here on, so the bitmap's memory is released early.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            // A missing code and a decode error both end as null.
            return null;
        }
    }
}
