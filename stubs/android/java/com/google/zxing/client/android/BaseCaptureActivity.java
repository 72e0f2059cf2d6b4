// Stand-in for the zxing Android scanner library (not served by any registry): base of a scan
// screen. The camera is a device and is not rebuilt, so frames never come from it; instead an
// image is decoded with the zxing core (MultiFormatReader over an RGBLuminanceSource, Hybrid then
// GlobalHistogram binarizer) and a found code goes to the subclass's dealDecode.
// The image is given as the Intent extra EXTRA_IMAGE_PATH (a file path, decoded once when the
// screen has resumed).
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class BaseCaptureActivity extends Activity {
    private static final String TAG = "BaseCaptureActivity";
    /** Intent extra: path of an image file to decode in place of a camera frame. */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    private static final int MAX_SIDE = 1600;

    protected CameraManager cameraManager;
    private boolean intentImageDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(getApplication());
    }

    /** The surface a camera preview would be drawn on. */
    public abstract SurfaceView getSurfaceView();

    /** Called with each decoded code, the image it was found in and that image's scale (1). */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onPostResume() {
        super.onPostResume();
        String path = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (path != null && !intentImageDone) {
            intentImageDone = true;
            decodeImage(path);
        }
    }

    private void decodeImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.w(TAG, "not an image: " + path);
            return;
        }
        Result result = decode(bitmap);
        if (result != null) {
            dealDecode(result, bitmap, 1.0f);
        } else {
            Log.i(TAG, "no code found in the image");
        }
    }

    private static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) return null;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            reader.reset();
        }
        try {
            return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
