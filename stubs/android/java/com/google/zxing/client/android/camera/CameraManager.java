// Stand-in for the zxing Android scanner library (not served by any registry). The camera is a
// device and is not rebuilt: this manager opens no camera.
package com.google.zxing.client.android.camera;

import android.content.Context;

public class CameraManager {

    public CameraManager(Context context) {
    }
}
