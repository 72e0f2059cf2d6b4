// Stand-in for yongchun's PictureSelector library (not served by any registry): a small working
// image picker started with start(...) for request code 66; it returns the chosen file paths as a
// Serializable ArrayList<String> under "outputList" with RESULT_OK. It reuses the picker of the
// multi-image-selector stand-in. Camera, preview and crop are not rebuilt: those flags are ignored
// and the picked file is returned as it is.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ImageSelectorActivity extends MultiImageSelectorActivity {
    private static final int REQUEST_IMAGE = 66;
    private static final String REQUEST_OUTPUT = "outputList";

    private static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    private static final String EXTRA_SELECT_MODE = "SelectMode";

    private static final int MODE_MULTIPLE = 1;
    private static final int MODE_SINGLE = 2;

    /** Opens the picker; the answer comes to activity.onActivityResult with REQUEST_IMAGE. */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow,
                             boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void readOptions(Intent intent) {
        setLimits(intent.getIntExtra(EXTRA_MAX_SELECT_NUM, 9),
                intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE) == MODE_SINGLE);
    }

    @Override
    protected void fillResult(Intent data, ArrayList<String> paths) {
        data.putExtra(REQUEST_OUTPUT, paths);
    }
}
