// Stand-in for the zxing Android scanner library (not served by any registry). The camera is a
// device and is not rebuilt: this manager opens no camera; it only gives the framing rectangle
// (the centred square the scanner view marks) computed from the screen size.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class CameraManager {
    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** No camera is opened by this stand-in. */
    public boolean isOpen() {
        return false;
    }

    /** The centred square (5/8 of the shorter screen side) where a code is expected. */
    public Rect getFramingRect() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
