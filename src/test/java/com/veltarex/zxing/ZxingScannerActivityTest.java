/*
 * Drives ZxingScannerActivity through a faked camera. The helper registers a camera app for
 * ACTION_IMAGE_CAPTURE and lets the activity start it. It writes a picture into the file named by
 * the request's EXTRA_OUTPUT, then hands back RESULT_OK so that the activity decodes that file.
 * The tests check that a QR code's text comes back in EXTRA_RESULT with RESULT_OK, that a picture
 * without a code cancels, and that the activity finishes cancelled when no camera app exists.
 */
package com.veltarex.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ZxingScannerActivityTest {
    private ZxingScannerActivity shootPicture(Bitmap picture) throws Exception {
        // This resolve info gives the capture intent a handler, and finishesWithoutCameraApp shows
        // that the activity cancels at once without one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Shot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ZxingScannerActivity activity = Robolectric.buildActivity(ZxingScannerActivity.class).setup().get();
        // The first activity started for a result is the capture request, and its EXTRA_OUTPUT uri
        // names the file that the activity will read.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream fos = new FileOutputStream(out.getPath())) {
            // PNG is lossless, so the quality argument 100 has no effect and the QR modules stay
            // exact for decoding.
            picture.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        // The result carries no data intent, so the activity has to take the picture from the file
        // it named.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        return activity;
    }

    @Test
    public void decodesQrPictureElseCancels() throws Exception {
        String text = "http://127.0.0.1:18080/d/42";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Index i maps to column i % 300 and row i / 300 in the row-major order that
            // createBitmap expects; for example, i = 301 is x = 1, y = 1.
            pixels[i] = matrix.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
        }
        ZxingScannerActivity activity = shootPicture(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra(ZxingScannerActivity.EXTRA_RESULT));
        // A new 200 by 200 bitmap holds no code, so decoding fails and the activity finishes with
        // RESULT_CANCELED.
        activity = shootPicture(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void finishesWithoutCameraApp() {
        // No resolve info is added here, so nothing can handle the capture intent.
        ZxingScannerActivity activity = Robolectric.buildActivity(ZxingScannerActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
