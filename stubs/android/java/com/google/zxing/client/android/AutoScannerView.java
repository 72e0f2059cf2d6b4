// Stand-in for the zxing Android scanner library (not served by any registry): the overlay of the
// scan screen. The camera is a device and is not rebuilt, so there is no preview to frame and
// the overlay draws nothing.
package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class AutoScannerView extends View {

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
    }
}
